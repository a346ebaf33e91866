/*
 * Resolves string resource ids through the context passed at construction, so callers need only
 * the id.
 */
package com.alretia.gogomile.utils.extensions

import android.content.Context
import androidx.annotation.StringRes

/** Gives the repositories, which hold no context, the app's strings. */
class ResourceUtility(private val context: Context) {
    fun getString(@StringRes resource: Int): String = context.getString(resource)
}
