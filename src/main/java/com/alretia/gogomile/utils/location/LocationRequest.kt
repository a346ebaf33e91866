/*
 * Reads a last known location synchronously and reports the outcome through a listener rather than
 * through a return value.
 */
package com.alretia.gogomile.utils.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng

/** The device's current location through Android's LocationManager. */
object LocationRequest {

    /**
     * Every callback is made on the calling thread before getCurrentLocation returns.
     */
    interface FetchLocationListener {
        fun onLocationAvailable(latLng: LatLng)
        fun onLocationPermissionError()
        fun onLocationProviderNotEnable()
        fun onLocationNotAvailable()
        fun onLocationRequestComplete()
    }

    /**
     * Answers exactly one of the outcomes, then onLocationRequestComplete. The newest fix of the
     * enabled providers is taken.
     */
    @SuppressLint("MissingPermission")
    fun getCurrentLocation(context: Context, listener: FetchLocationListener) {
        // Either the fine or the coarse permission counts as granted.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only enabled providers are listed; they are asked for before the permission check, but
        // the result is used only once permission is granted.
        val providers = locationManager.getProviders(true)
        when {
            !granted -> listener.onLocationPermissionError()
            providers.isEmpty() -> listener.onLocationProviderNotEnable()
            else -> {
                // Providers without a cached fix are dropped, and the fix with the largest time
                // wins; for example, fixes at times 1000 and 5000 give the one at 5000.
                val location = providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
                if (location != null) listener.onLocationAvailable(LatLng(location.latitude, location.longitude))
                else listener.onLocationNotAvailable()
            }
        }
        // Runs on every path, after the single outcome callback.
        listener.onLocationRequestComplete()
    }
}
