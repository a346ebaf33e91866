/*
 * Joins the two formatters around a slash, so 100.0 and 40.0 give 100.00 m² / 40.00 m.
 */
package com.alretia.gogomile.utils.format

/** Area and perimeter in one field of the property forms. */
object AreaAndPerimeterFormat {
    fun getAreaAndPerimeter(area: Double, perimeter: Double): String =
        "${AreaFormat.getArea(area)} / ${PerimeterFormat.getPerimeter(perimeter)}"
}
