package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.create.AddDocument
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class that forwards the new document upload responses.
 *
 * @property model View model instance reference.
 * @constructor Create Upload new document collector.
 */
internal class UploadNewDocumentCollector(private val model: PropertyDetailViewModel)
    : FlowCollector<Response<AddDocument>> {
    /**
     * Sends the emitted response to the view model's channel.
     *
     * @param response The response object.
     */
    override suspend fun emit(response: Response<AddDocument>) {
        // Forwards every document response as is, in emission order; send suspends this collector
        // until the channel takes it.
        model._addDocumentResponse.send(response)
    }
}
