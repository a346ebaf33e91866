package com.alretia.gogomile.ui.fragments.main.property.detail.reminders

import android.view.View

internal fun View.vToVisibility() {
    visibility = View.VISIBLE
}

internal fun View.vToInvisibility() {
    visibility = View.INVISIBLE
}
