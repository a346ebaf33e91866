/*
 * Keeps the detail dialog's parsed polygon rings, keyed by integer id, across re-creation of the
 * dialog.
 */
package com.alretia.gogomile.ui.dialogs.mapdetail

import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class MapDetailViewModel : ViewModel() {

    val polygonPoints = HashMap<Int, List<LatLng>>()
    val polygonMarkers = mutableListOf<Marker>()
}
