package com.alretia.gogomile.utils.extensions

import android.content.Context
import android.view.Window
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.alretia.gogomile.R

/**
 * Extension function for changing inputMode to unspecified
 */
fun Window.setInputModeUnspecified() = this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED)

/**
 * Extension function for changing inputMode to adjustPan
 */
fun Window.setInputModeToAdjustPan() = this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

/**
 * Extension function for changing status bar color to blue
 */
fun Window.setBlueStatusBar(context: Context) {
    this.statusBarColor = ContextCompat.getColor(context, R.color.blue_500)
    // Light icons stay enabled because dark icons would be hard to read on the blue bar.
    WindowInsetsControllerCompat(this, this.decorView).isAppearanceLightStatusBars = false
}

/**
 * Extension function for changing status bar color to white
 */
fun Window.setWhiteStatusBar(context: Context) {
    this.statusBarColor = ContextCompat.getColor(context, R.color.white)
    // Dark icons are switched on because light ones would vanish against the white bar.
    WindowInsetsControllerCompat(this, this.decorView).isAppearanceLightStatusBars = true
}
