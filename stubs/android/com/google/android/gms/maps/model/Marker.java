// Stand-in for Google Play services Maps (com.google.android.gms.maps.model.Marker), written for
// this app's host (Robolectric), with only the members the app calls.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

/** A marker on the stand-in GoogleMap, made by GoogleMap.addMarker. */
public final class Marker {

    private final Consumer<Marker> onRemove;
    /**
     * Kept only for toString: this stub has no setIcon, which the real Marker has.
     */
    private final BitmapDescriptor icon;
    private LatLng position;
    private String title;
    private boolean draggable;
    private Object tag;

    /**
     * For the stand-in GoogleMap: onRemove takes the marker off that map when {@link #remove()} is
     * called.
     */
    public Marker(MarkerOptions options, Consumer<Marker> onRemove) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.onRemove = onRemove;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.draggable = options.isDraggable();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Takes the marker off its map; a second call does nothing. */
    public void remove() {
        onRemove.accept(this);
    }

    @Override
    public String toString() {
        return "Marker{position=" + position + ", title=" + title + ", draggable=" + draggable
                + ", icon=" + (icon != null) + "}";
    }
}
