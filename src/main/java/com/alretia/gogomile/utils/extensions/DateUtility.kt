/*
 * Formats an epoch-millisecond Long as a date or date-time string in the device's default locale
 * and time zone.
 */
package com.alretia.gogomile.utils.extensions

import java.text.SimpleDateFormat
import java.util.Locale

fun Long.getDate(): String {
    val dateFormat = "dd/MM/yyyy"
    return SimpleDateFormat(dateFormat, Locale.getDefault()).format(this)
}

fun Long.getDateTime(): String {
    // hh with a gives a 12-hour clock, so 13:05 renders as 01:05 PM.
    val dateTimeFormat: String = "dd/MM/yyyy hh:mm a"
    return SimpleDateFormat(dateTimeFormat, Locale.getDefault()).format(this)
}
