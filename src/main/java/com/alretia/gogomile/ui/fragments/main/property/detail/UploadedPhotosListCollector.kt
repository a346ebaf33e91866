package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.display.Photo
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Collector class for getting the latest uploaded photos list.
 *
 * @property model View model instance reference.
 * @constructor Create Uploaded photos list collector.
 */
internal class UploadedPhotosListCollector(private val model: PropertyDetailViewModel)
    : FlowCollector<Response<List<Photo>>> {
    /**
     * Handles an emitted photos list response.
     *
     * @param response The response object.
     */
    override suspend fun emit(response: Response<List<Photo>>) {
        when (response) {
            is Response.Error -> {
                Timber.d("Error -> %s", response.error)
                model.setPhotosFetchCompleted()
                model.updatePhotosNothingFound()
            }
            is Response.Success -> {
                Timber.d("Success -> Get Photo List Completed")
                Timber.d("Photo List Size -> %s", response.data.size)

                val photosList = ArrayList<Photo>()
                // Existing photos come first and new ones are appended.
                photosList.addAll(model._photoList.value.map { it.copy() })
                photosList.addAll(response.data.map { it.copy() })

                // Uses the received page size against the limit.
                model._allPhotosRecordsFetched = response.data.size < model._photoLimit
                model._photoList.value = photosList
                // Offset grows by the limit even on a short page: limit 20 with 7 photos returned
                // takes offset 40 to 60.
                model._photoOffset += model._photoLimit

                model.setPhotosFetchCompleted()
                model.updatePhotosNothingFound()
            }
            is Response.Loading -> {
                model._photosNothingFound.value = false
                // Progress bar shows only when swipe refresh is not active, avoiding two loading
                // indicators.
                model._photosProgressBar.value = !model._photosSwipeRefresh.value
            }
        }
    }
}
