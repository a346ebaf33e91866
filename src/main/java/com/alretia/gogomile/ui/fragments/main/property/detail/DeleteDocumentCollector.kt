/*
 * Removes a deleted document from the model's list once the delete succeeds, then forwards every
 * response, including errors and loading, to _deleteDocumentResponse.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.delete.DeleteDocument
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector

class DeleteDocumentCollector(private val model: PropertyDetailViewModel, private val documentId: Int): FlowCollector<Response<DeleteDocument>> {

    override suspend fun emit(value: Response<DeleteDocument>) {
        if(value is Response.Success) {

            //Delete Document from Data Set.
            val documentsList =
                model._documentList.value.map { it.copy() }.filter { it.documentId != documentId }
            model._documentList.value = documentsList

            //Update Document Nothing Found.
            model.updateDocumentsNothingFound()
        }
        model._deleteDocumentResponse.send(value)
    }
}
