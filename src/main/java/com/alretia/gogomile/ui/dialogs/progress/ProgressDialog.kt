/*
 * Wraps a Material alert dialog that shows the inflated progress layout and cannot be cancelled by
 * the user. The dialog is built once in init, and showDialogue and hideDialogue then show and
 * dismiss that same instance.
 */
package com.alretia.gogomile.ui.dialogs.progress

import android.content.Context
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alretia.gogomile.databinding.DialogProgressBinding

class ProgressDialog(context: Context) {
    private var alertDialog: AlertDialog? = null


    init {
            //1. Create alert builder and set the view to the builder!
            val binding = DialogProgressBinding.inflate(LayoutInflater.from(context))
            // With cancelable set to false, back presses and outside taps do not close the dialog,
            // so only hideDialogue dismisses it.
            val builder = MaterialAlertDialogBuilder(context)
                .setView(binding.root)
                .setCancelable(false)

            //2. create the alert dialog!
            alertDialog = builder.create()
    }


    fun showDialogue() {
        alertDialog?.show()
    }

    fun hideDialogue() {
        alertDialog?.dismiss()
    }



}
