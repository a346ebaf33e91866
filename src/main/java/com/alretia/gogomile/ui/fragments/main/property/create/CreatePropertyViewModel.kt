/*
 * Holds the create-property form state and submits it through PropertyRepo. addProperty collects
 * the repository's response flow and forwards each response into a channel that the UI reads as
 * addPropertyResponse.
 */
package com.alretia.gogomile.ui.fragments.main.property.create

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.alretia.gogomile.models.property.create.AddProperty
import com.alretia.gogomile.repos.property.PropertyRepo
import com.alretia.gogomile.utils.response.Response
import java.io.File
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CreatePropertyViewModel @Inject constructor(private val propertyRepo: PropertyRepo) :
    ViewModel() {

    /**
     * Each response in this channel is delivered once, to one collector, and is not replayed after
     * rotation. At the default rendezvous capacity, send suspends until the UI collects.
     */
    private val _addPropertyResponse = Channel<Response<AddProperty>>()
    val addPropertyResponse: Flow<Response<AddProperty>> = _addPropertyResponse.receiveAsFlow()

    fun addProperty(
        area: Double,
        length: Double,
        city: String,
        country: String,
        lat: Double,
        long: Double,
        propertyImage: File,
        type: String,
        name: String
    ) {
        // The job is cancelled with viewModelScope when the ViewModel is cleared, which also stops
        // collecting the repository flow.
        viewModelScope.launch {
            propertyRepo.addProperty(
                area,
                length,
                city,
                country,
                lat,
                long,
                propertyImage,
                type,
                name
            ).collect {
                _addPropertyResponse.send(it)
            }
        }
    }

    /**
     * These fields outlive configuration changes with the ViewModel and are not checked or cleared
     * here.
     */
    var placeArea: Double? = null
    var placeCity: String? = null
    var placeCountry: String? = null
    var placeLocation: LatLng? = null
    var placeName: String? = null
    var placePerimeter: Double? = null
    var placeType: String? = null
    var imageUri: Uri? = null
    // The camera's target file, which becomes imageUri only once the shot is cropped
    var captureUri: Uri? = null
}
