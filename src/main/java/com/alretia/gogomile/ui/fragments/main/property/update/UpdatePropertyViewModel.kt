/*
 * Holds the property-edit screen's state and sends its update request to PropertyRepo. The form
 * fields and image URIs are plain vars that the screen reads and writes, and they outlive
 * configuration changes with the ViewModel. updateProperty collects each Response that the
 * repository flow emits and forwards it into a Channel. The screen observes
 * updatePropertyResponse, so each response reaches one collector once.
 */
package com.alretia.gogomile.ui.fragments.main.property.update

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.alretia.gogomile.models.property.update.UpdateProperty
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
class UpdatePropertyViewModel @Inject constructor(private val propertyRepo: PropertyRepo) : ViewModel() {

    /**
     * A default Channel has no buffer, so send suspends until a collector receives; a response is
     * not dropped while nobody collects, but the forwarding coroutine waits.
     */
    private val _updatePropertyResponse = Channel<Response<UpdateProperty>>()
    val updatePropertyResponse: Flow<Response<UpdateProperty>> = _updatePropertyResponse.receiveAsFlow()

    var imageUri: Uri? = null
    // The camera's target file, which becomes imageUri only once the shot is cropped
    var captureUri: Uri? = null

    var placeName: String? = null
    var placeType: String? = null
    var placeArea: Double? = null
    var placePerimeter: Double? = null
    var placeCity: String? = null
    var placeCountry: String? = null
    var placeLocation: LatLng? = null

    fun updateProperty(
            propertyId: Int,
            area: Double,
            length: Double,
            cityName: String,
            countryName: String,
            lat: Double,
            long: Double,
            file: File?,
            type: String,
            name: String
    ) {
        // The job is cancelled when the ViewModel is cleared, which also stops the collection and
        // any pending send.
        viewModelScope.launch {
            // Forward every repository response to the UI channel
            propertyRepo.updateProperty(
                    propertyId,
                    area,
                    length,
                    cityName,
                    countryName,
                    lat,
                    long,
                    file,
                    type,
                    name
            ).collect {
                _updatePropertyResponse.send(it)
            }
        }
    }

}
