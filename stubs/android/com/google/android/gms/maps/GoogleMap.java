// Stand-in for Google Play services Maps (com.google.android.gms.maps.GoogleMap), written for this
// app's host (Robolectric), with only the members the app calls, plus read-back getters and "user"
// entry points (tap, dragMarker, tapPolygon) for tests and tries.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of one {@link SupportMapFragment}. It draws nothing: it keeps the markers, polygons,
 * camera and listeners it is given, so a test can read them back and play the user.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_HYBRID = 4;

    /** Listener of a tap on the map (not on a marker or clickable polygon). */
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    /** Listener of a marker being dragged. */
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    /** Listener of a tap on a clickable polygon. */
    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    /** Called once the map has been laid out. */
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    /** Answer of {@link #snapshot(SnapshotReadyCallback)}. */
    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final SupportMapFragment fragment;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();

    /** Normal map (1) until the app sets another type. */
    private int mapType = 1;
    private CameraUpdate camera;
    private OnMapClickListener mapClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnPolygonClickListener polygonClickListener;
    private OnMapLoadedCallback mapLoadedCallback;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        this.mapType = type;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers::remove);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons::remove);
        polygons.add(polygon);
        return polygon;
    }

    /** Removes every marker and polygon. The camera and listeners stay. */
    public void clear() {
        markers.clear();
        polygons.clear();
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            throw new NullPointerException("update");
        }
        // A bounds move is taken even before layout, unlike the real map, which throws
        // IllegalStateException when its size is still 0.
        this.camera = update;
    }

    /**
     * Once the work already queued on the main looper is done, as the real map renders its next
     * frame: draws the map fragment's view into an ARGB_8888 bitmap (at least 1x1) for the
     * callback. A map whose view is gone by then renders nothing, and no callback comes.
     */
    public void snapshot(SnapshotReadyCallback callback) {
        mainHandler.post(() -> mainHandler.post(() -> {
            View view = fragment.getView();
            if (view == null) {
                return;
            }
            // The bitmap holds only what the fragment's FrameLayout draws, with none of the map
            // tiles a real snapshot shows.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        }));
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.markerDragListener = listener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        this.polygonClickListener = listener;
    }

    /**
     * The callback is posted on the main looper and called there once (unless another callback
     * was set in between).
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        this.mapLoadedCallback = callback;
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            if (mapLoadedCallback == callback) {
                mapLoadedCallback = null;
                callback.onMapLoaded();
            }
        });
    }

    // ---- read back ----

    /** The markers now on the map, oldest first (a copy). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** The polygons now on the map, oldest first (a copy). */
    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(new ArrayList<>(polygons));
    }

    /** Where the last camera move aimed (the middle of the box for a bounds move), or null. */
    public LatLng getCameraTarget() {
        return camera != null ? camera.target : null;
    }

    /** The zoom of the last camera move, or null when none or it was a bounds move. */
    public Float getCameraZoom() {
        return camera != null ? camera.zoom : null;
    }

    /** The box of the last camera move, or null when none or it was not a bounds move. */
    public LatLngBounds getCameraBounds() {
        return camera != null ? camera.bounds : null;
    }

    // ---- the user ----

    /** The user taps the map at point: the map-click listener, if any, is called now. */
    public void tap(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /**
     * The user long-presses a draggable marker on this map and drops it at to: the marker moves
     * and the drag listener, if any, gets onMarkerDragStart, onMarkerDrag and onMarkerDragEnd now.
     *
     * @return false, with nothing done, when the marker is not on this map or not draggable
     */
    public boolean dragMarker(Marker marker, LatLng to) {
        if (!markers.contains(marker) || !marker.isDraggable()) {
            return false;
        }
        OnMarkerDragListener listener = markerDragListener;
        if (listener != null) {
            listener.onMarkerDragStart(marker);
        }
        marker.setPosition(to);
        if (listener != null) {
            // Only one onMarkerDrag is sent, where a real drag sends one for each move of the
            // finger.
            listener.onMarkerDrag(marker);
            listener.onMarkerDragEnd(marker);
        }
        return true;
    }

    /**
     * The user taps a clickable polygon on this map: the polygon-click listener, if any, is
     * called now.
     *
     * @return false, with nothing done, when the polygon is not on this map or not clickable
     */
    public boolean tapPolygon(Polygon polygon) {
        if (!polygons.contains(polygon) || !polygon.isClickable()) {
            return false;
        }
        if (polygonClickListener != null) {
            polygonClickListener.onPolygonClick(polygon);
        }
        return true;
    }
}
