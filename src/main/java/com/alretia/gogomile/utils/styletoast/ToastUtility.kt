/*
 * Shows short styled toast messages: every function builds a StyleableToast with white 12F text, a
 * solid background with corner radius 8 and the ubuntu_regular font, then shows it at once. Error
 * variants use the red_400 color and success variants use green_400. Each kind comes as two
 * overloads, one taking a string resource id and one taking a ready string.
 */
package com.alretia.gogomile.utils.styletoast

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.alretia.gogomile.R

import io.github.muddz.styleabletoast.StyleableToast

object ToastUtility {
    /**
     * Resolves the id through context.getString, so an id that is not a string resource throws
     * instead of showing a toast.
     */
    fun errorToast(context: Context, resource:Int){
        StyleableToast.Builder(context)
            .textSize(12F)
            .text(context.getString(resource))
            .backgroundColor(ContextCompat.getColor(context,R.color.red_400))
            .solidBackground()
            .textColor(Color.WHITE)
            .cornerRadius(8)
            .font(R.font.ubuntu_regular)
            .show()
    }

    /**
     * Same as the id-based error toast except for the green_400 background.
     */
    fun successToast(context: Context, resource:Int){
        StyleableToast.Builder(context)
            .textSize(12F)
            .text(context.getString(resource))
            .backgroundColor(ContextCompat.getColor(context,R.color.green_400))
            .solidBackground()
            .textColor(Color.WHITE)
            .cornerRadius(8)
            .font(R.font.ubuntu_regular)
            .show()
    }

    /**
     * Chosen over the Int overload when a String? is passed; the message goes to the builder as it
     * is, with no resource lookup.
     */
    fun errorToast(context: Context, message:String?){
        StyleableToast.Builder(context)
            .text(message)
            .textSize(12F)
            .textColor(Color.WHITE)
            .backgroundColor(ContextCompat.getColor(context,R.color.red_400))
            .solidBackground()
            .cornerRadius(8)
            .font(R.font.ubuntu_regular)
            .show()
    }

    /**
     * Green counterpart of the string error toast; its builder calls run in a different order but
     * set the same styles.
     */
    fun successToast(context: Context, message:String?){
        StyleableToast.Builder(context)
            .text(message)
            .textSize(12F)
            .textColor(Color.WHITE)
            .backgroundColor(ContextCompat.getColor(context,R.color.green_400))
            .solidBackground()
            .cornerRadius(8)
            .font(R.font.ubuntu_regular)
            .show()
    }
}
