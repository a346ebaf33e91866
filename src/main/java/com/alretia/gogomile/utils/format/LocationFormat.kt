/*
 * Six decimals with the US locale, so 45.76, 4.83 becomes 45.760000, 4.830000 whatever the device
 * language.
 */
package com.alretia.gogomile.utils.format

import com.google.android.gms.maps.model.LatLng
import java.util.Locale

/** A point as the map's markers title it: latitude, longitude. */
object LocationFormat {
    fun getLatLng(latLng: LatLng): String =
        String.format(Locale.US, "%.6f, %.6f", latLng.latitude, latLng.longitude)
}
