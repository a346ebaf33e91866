// Stand-in for Google Play services Maps (com.google.android.gms.maps.model.PolygonOptions),
// written for this app's host (Robolectric), with only the members the app calls, plus the getters
// the stand-in GoogleMap reads.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Builder of a polygon handed to GoogleMap.addPolygon. Fill colour starts transparent. */
public final class PolygonOptions {

    private final List<LatLng> points = new ArrayList<>();
    private int fillColor = 0x00000000;

    public PolygonOptions() {
    }

    public PolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    /** A copy of the outline's points. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getFillColor() {
        return fillColor;
    }
}
