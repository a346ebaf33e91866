/*
 * Turns each state of a paged maps fetch into view-model updates: loading sets indicators, success
 * appends the page and advances paging, and error just ends the fetch. Success and error both
 * finish with the same two completion calls.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.display.Map
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Collector class for getting the latest uploaded maps list.
 *
 * @property model View model instance reference.
 * @constructor Create Uploaded maps list collector.
 */
internal class UploadedMapsListCollector(private val model: PropertyDetailViewModel)
    : FlowCollector<Response<List<Map>>> {
    /**
     * Handles an emitted maps list response.
     *
     * @param response The response object.
     */
    override suspend fun emit(response: Response<List<Map>>) {
        when (response) {
            is Response.Error -> {
                Timber.d("Error -> %s", response.error)
                model.setMapsFetchCompleted()
                model.updateMapsNothingFound()
            }
            is Response.Success -> {
                Timber.d("Success -> Get Maps List Completed")
                Timber.d("Map List Size -> %s", response.data.size)

                val mapList = ArrayList<Map>()
                mapList.addAll(model._mapList.value.map { it.copy() })
                mapList.addAll(response.data.map { it.copy() })

                // A short page ends paging: with a limit of 10, a page of 7 sets it true, but a
                // full page of 10 leaves it false.
                model._allMapsRecordsFetched = response.data.size < model._mapsLimit
                model._mapList.value = mapList
                model._mapsOffset += model._mapsLimit

                model.setMapsFetchCompleted()
                model.updateMapsNothingFound()
            }
            is Response.Loading -> {
                model._mapsNothingFound.value = false
                // The progress bar shows only when a swipe refresh is not already showing its own
                // indicator.
                model._mapsProgressBar.value = !model._mapsSwipeRefresh.value
            }
        }
    }
}
