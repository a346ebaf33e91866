// Stand-in for Google Play services Maps (com.google.android.gms.maps.model.Polygon), written for
// this app's host (Robolectric), with only the members the app calls, plus getPoints to read it
// back.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** A polygon on the stand-in GoogleMap, made by GoogleMap.addPolygon. Not clickable at first. */
public final class Polygon {

    private final Consumer<Polygon> onRemove;
    /**
     * Fixed once the polygon is made: there is no setPoints here, unlike the real Polygon, so the
     * outline cannot change after addPolygon.
     */
    private final List<LatLng> points;
    private int fillColor;
    private boolean clickable;
    private Object tag;

    /**
     * For the stand-in GoogleMap: onRemove takes the polygon off that map when {@link #remove()}
     * is called.
     */
    public Polygon(PolygonOptions options, Consumer<Polygon> onRemove) {
        this.onRemove = onRemove;
        this.points = options.getPoints();
        this.fillColor = options.getFillColor();
    }

    /** The outline as given, read only. */
    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(new ArrayList<>(points));
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Takes the polygon off its map; a second call does nothing. */
    public void remove() {
        onRemove.accept(this);
    }

    @Override
    public String toString() {
        return "Polygon{points=" + points + ", fillColor=0x" + Integer.toHexString(fillColor)
                + ", clickable=" + clickable + ", tag=" + tag + "}";
    }
}
