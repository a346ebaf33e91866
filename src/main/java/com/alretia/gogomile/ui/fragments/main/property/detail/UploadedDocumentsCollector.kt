package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.display.Document
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class UploadedDocumentsCollector(private val model: PropertyDetailViewModel): FlowCollector<Response<List<Document>>> {

    /**
     * Handles one page fetch. Error and success both end the fetch, while loading only updates the
     * indicators.
     */
    override suspend fun emit(value: Response<List<Document>>) {

        // An error leaves the list and offset untouched, so the next request asks for the same
        // page again.
        if(value is Response.Error) {
            Timber.d("Error -> %s",value.error)

            model.setDocumentsFetchCompleted()
            model.updateDocumentsNothingFound()
        }

        else if(value is Response.Success) {

            Timber.d("Success -> Get Document List Completed")
            Timber.d("Document List Size -> %s",value.data.size)

            //Create a List for Adapter and Fill it.
            val documentList = ArrayList<Document>()
            // Existing items go first, so each new page is appended after the ones already shown.
            documentList.addAll(model._documentList.value.map { it.copy() })
            documentList.addAll(value.data.map { it.copy() })

            /**
             *IMPORTANT
             *
             * Check if Records can be more than Limit then set this to FALSE
             */
            model._allDocumentsRecordsFetched = value.data.size < model._documentsLimit

            //Submit the To Data Set.
            model._documentList.value = documentList

            //Now Increment Offset to next Page.
            model._documentsOffset += model._documentsLimit

            // These run after the merged list is assigned, so the nothing-found check sees the new
            // items.
            model.setDocumentsFetchCompleted()
            model.updateDocumentsNothingFound()
        }

        else if(value is Response.Loading) {
            model._documentsNothingFound.value = false
            // The progress bar stays hidden while swipe refresh already shows its own indicator.
            model._documentsProgressBar.value = (!model._documentsSwipeRefresh.value)
        }
    }
}
