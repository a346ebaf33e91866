/*
 * Blank parts count as missing: Lyon with a blank country gives Lyon, and two nulls give an empty
 * string.
 */
package com.alretia.gogomile.utils.format

/** The city and country of a place, leaving out whichever is unknown. */
object AddressFormat {
    fun getCityCountry(city: String?, country: String?): String =
        listOfNotNull(city?.takeIf { it.isNotBlank() }, country?.takeIf { it.isNotBlank() }).joinToString(", ")
}
