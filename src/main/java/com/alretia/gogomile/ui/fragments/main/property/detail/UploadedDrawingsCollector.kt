package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.display.Drawing
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class UploadedDrawingsCollector(private val model: PropertyDetailViewModel): FlowCollector<Response<List<Drawing>>> {

    /**
     * Handles one page fetch. Error and success both end the fetch, while loading only updates the
     * indicators.
     */
    override suspend fun emit(value: Response<List<Drawing>>) {

        // An error leaves the list and offset untouched, so the next request asks for the same
        // page again.
        if(value is Response.Error) {
            Timber.d("Error -> %s",value.error)

            model.setDrawingsFetchCompleted()
            model.updateDrawingsNothingFound()
        }

        else if(value is Response.Success) {

            Timber.d("Success -> Get Drawing List Completed")
            Timber.d("Drawing List Size -> %s",value.data.size)

            //Create a List for Adapter and Fill it.
            val drawingList = ArrayList<Drawing>()
            // Existing items go first, so each new page is appended after the ones already shown.
            drawingList.addAll(model._drawingsList.value.map { it.copy() })
            drawingList.addAll(value.data.map { it.copy() })

            /**
             *IMPORTANT
             *
             * Check if Records can be more than Limit then set this to FALSE
             */
            model._allDrawRecordsFetched = value.data.size < model._drawLimit

            //Submit the To Data Set.
            model._drawingsList.value = drawingList

            //Now Increment Offset to next Page.
            model._drawingsOffset += model._drawLimit

            // These run after the merged list is assigned, so the nothing-found check sees the new
            // items.
            model.setDrawingsFetchCompleted()
            model.updateDrawingsNothingFound()
        }

        else if(value is Response.Loading) {
            model._drawingsNothingFound.value = false
            // The progress bar stays hidden while swipe refresh already shows its own indicator.
            model._drawingsProgressBar.value = (!model._drawingsSwipeRefresh.value)
        }
    }
}
