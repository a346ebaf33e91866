/*
 * Reacts to each state of a map upload flow by driving MapFragment's progress dialog, its toasts
 * and its view model. It reads the fragment directly on every value, so the fragment must still be
 * attached whenever a value arrives.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.map

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.create.AddMap
import com.alretia.gogomile.utils.response.Response
import com.alretia.gogomile.utils.styletoast.ToastUtility
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the progress of a map upload on the fragment; a successful upload reloads the maps list.
 */
internal class AddMapResponseCollector(
    private val fragment: MapFragment
) : FlowCollector<Response<AddMap>> {
    override suspend fun emit(value: Response<AddMap>) {
        // Loading only shows the dialog. Error and Success each hide it after clearing the pending
        // map data.
        when (value) {
            is Response.Loading -> fragment.progressDialog.showDialogue()
            is Response.Error -> {
                // The snapshot and markers are dropped whatever the outcome.
                fragment.viewModel.mapImage = null
                fragment.viewModel.mapMarkers = null
                fragment.progressDialog.hideDialogue()
                // requireContext throws if the fragment has been detached by the time the error
                // arrives.
                ToastUtility.errorToast(fragment.requireContext(), value.error)
            }
            is Response.Success -> {
                fragment.viewModel.mapImage = null
                fragment.viewModel.mapMarkers = null
                fragment.progressDialog.hideDialogue()
                ToastUtility.successToast(fragment.requireContext(), R.string.map_add_success)
                // The new map appears only after this reload, since nothing here inserts it into
                // the list.
                fragment.viewModel.refreshMapsList()
            }
        }
    }
}
