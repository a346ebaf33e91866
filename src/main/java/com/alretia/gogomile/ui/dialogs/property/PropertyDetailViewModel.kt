/*
 * Holds a property's maps for the UI as a state flow that starts as Loading. After
 * fetchPropertyMaps is called, each result the repository flow emits replaces the current value.
 */
package com.alretia.gogomile.ui.dialogs.property

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alretia.gogomile.models.property.display.Map
import com.alretia.gogomile.repos.property.PropertyRepo
import com.alretia.gogomile.utils.response.Response

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PropertyDetailViewModel @Inject constructor(private val propertyRepo: PropertyRepo) :
    ViewModel() {

    private val _mapList =
        MutableStateFlow<Response<List<Map>>>(Response.Loading)

    /**
     * Collectors get a read-only view, so only this ViewModel can change the state.
     */
    val mapsList: StateFlow<Response<List<Map>>> =
        _mapList.asStateFlow()

    fun fetchPropertyMaps(propertyId: Int) {
        // The collection runs in viewModelScope and stops when the ViewModel is cleared.
        viewModelScope.launch {
            propertyRepo.getPropertyAllMaps(propertyId).collect { result ->
                _mapList.value = result
            }
        }
    }

}
