/*
 * Holds map markers, their coordinates, and perimeter and area values that start at zero, in a
 * ViewModel.
 */
package com.alretia.gogomile.ui.dialogs.maparea

import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

class AreaPickerViewModel : ViewModel() {

    val markerList = mutableListOf<Marker>()

    var perimeter = 0.0

    var area = 0.0

    val latLngList = mutableListOf<LatLng>()

}
