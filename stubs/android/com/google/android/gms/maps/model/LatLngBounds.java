// Stand-in for Google Play services Maps (com.google.android.gms.maps.model.LatLngBounds), written
// for this app's host (Robolectric), with only the members the app calls.
package com.google.android.gms.maps.model;

/**
 * A latitude/longitude box, made with {@link #builder()} or {@code new LatLngBounds.Builder()}.
 * Longitudes are taken as they are: boxes that cross the antimeridian are not handled.
 */
public final class LatLngBounds {

    public final LatLng southwest;

    public final LatLng northeast;

    private LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The middle of the box. */
    public LatLng getCenter() {
        return new LatLng(
                (southwest.latitude + northeast.latitude) / 2.0,
                (southwest.longitude + northeast.longitude) / 2.0);
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }

    /** Grows a box around every point included. */
    public static final class Builder {

        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public Builder() {
        }

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            // West and east are a plain min and max, whereas the real builder extends the box the
            // shorter way round the globe: points at -170 and 170 give a box 340 degrees wide
            // here.
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        /**
         * @throws IllegalStateException when no point was included
         */
        public LatLngBounds build() {
            if (south > north) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
