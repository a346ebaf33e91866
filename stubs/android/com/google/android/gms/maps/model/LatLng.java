// Stand-in for Google Play services Maps (com.google.android.gms.maps.model.LatLng), written for
// this app's host (Robolectric), with only the members the app and android-maps-utils' SphericalUtil
// / PolyUtil (from the android-maps-utils AAR) use.
package com.google.android.gms.maps.model;

/**
 * A point in degrees. android-maps-utils reads the public fields latitude and longitude and calls
 * the (double, double) constructor, and Gson (the app's map JSON) writes and reads exactly these
 * two fields, so this class must hold no other instance field.
 */
public final class LatLng {

    /**
     * This class is not Parcelable, unlike the real LatLng, so it cannot be put into a Bundle or
     * Intent as one.
     */
    public final double latitude;

    public final double longitude;

    /**
     * Latitude is clamped to [-90, 90]; longitude is wrapped into [-180, 180).
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        if (longitude >= -180.0 && longitude < 180.0) {
            this.longitude = longitude;
        } else {
            this.longitude = ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LatLng)) {
            return false;
        }
        LatLng that = (LatLng) other;
        return Double.compare(latitude, that.latitude) == 0
                && Double.compare(longitude, that.longitude) == 0;
    }

    @Override
    public int hashCode() {
        long lat = Double.doubleToLongBits(latitude);
        long lng = Double.doubleToLongBits(longitude);
        int result = 31 + (int) (lat ^ (lat >>> 32));
        return 31 * result + (int) (lng ^ (lng >>> 32));
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
