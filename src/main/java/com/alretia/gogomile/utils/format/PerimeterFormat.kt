/*
 * Two decimals and a dot separator from the US locale: 40.0 becomes 40.00 m.
 */
package com.alretia.gogomile.utils.format

import java.util.Locale

/** A perimeter in metres, as the property list shows it. */
object PerimeterFormat {
    fun getPerimeter(perimeter: Double): String = String.format(Locale.US, "%.2f m", perimeter)
}
