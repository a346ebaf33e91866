package com.alretia.gogomile.utils.location

import com.google.android.gms.maps.model.LatLng

/** Area and length of a path on the earth, handed on to android-maps-utils. */
object SphericalUtil {
    /** Square metres enclosed by the closed path. */
    fun computeArea(path: List<LatLng>): Double = com.google.maps.android.SphericalUtil.computeArea(path)

    /** Metres along the path, from its first point to its last. */
    fun computeLength(path: List<LatLng>): Double = com.google.maps.android.SphericalUtil.computeLength(path)
}
