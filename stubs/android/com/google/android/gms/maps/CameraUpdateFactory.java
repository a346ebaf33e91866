// Stand-in for Google Play services Maps (com.google.android.gms.maps.CameraUpdateFactory),
// written for this app's host (Robolectric), with only the members the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        if (latLng == null) {
            throw new NullPointerException("latLng");
        }
        return new CameraUpdate(latLng, zoom, null, 0);
    }

    /** The camera is aimed at the middle of bounds; the zoom is left unknown. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        if (bounds == null) {
            throw new NullPointerException("bounds");
        }
        // No zoom is worked out and no layout is needed, unlike the real move, which fits the box
        // into the laid-out map.
        return new CameraUpdate(bounds.getCenter(), null, bounds, padding);
    }
}
