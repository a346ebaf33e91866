/*
 * The US locale keeps a dot as the separator on every device: 1234.5 becomes 1234.50 m².
 */
package com.alretia.gogomile.utils.format

import java.util.Locale

/** An area in square metres, as the lists and map labels show it. */
object AreaFormat {
    fun getArea(area: Double): String = String.format(Locale.US, "%.2f m²", area)
}
