/*
 * Shorthand setters for a view's visibility; makeInvisible hides it but keeps its layout space.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.reminders

import android.view.View

internal fun View.makeVisible() {
    visibility = View.VISIBLE
}

internal fun View.makeInvisible() {
    visibility = View.INVISIBLE
}
