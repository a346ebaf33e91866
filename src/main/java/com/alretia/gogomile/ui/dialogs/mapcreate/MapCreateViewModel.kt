/*
 * Keeps polygon state keyed by an integer id in a ViewModel: each polygon's shape, points and
 * markers, plus the active id and a map JSON string.
 */
package com.alretia.gogomile.ui.dialogs.mapcreate

import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon

class MapCreateViewModel : ViewModel() {

    var activePolygon: Int = 0
    val polygons = HashMap<Int, Polygon>()
    val polygonPoints = HashMap<Int, MutableList<LatLng>>()
    val polygonMarkers = HashMap<Int, MutableList<Marker>>()
    var mapJson = ""

    /**
     * Seeds empty lists for the starting id 0, so lookups for the first active polygon find lists
     * rather than null.
     */
    init {
        polygonPoints[activePolygon] = mutableListOf()
        polygonMarkers[activePolygon] = mutableListOf()
    }
}
