package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.create.AddNote
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class that forwards the new note upload responses.
 *
 * @property model View model instance reference.
 * @constructor Create Upload new note collector.
 */
internal class UploadNewNoteCollector(private val model: PropertyDetailViewModel)
    : FlowCollector<Response<AddNote>> {
    /**
     * Sends the emitted response to the view model's channel.
     *
     * @param response The response object.
     */
    override suspend fun emit(response: Response<AddNote>) {
        // Each note response is sent unmodified and in order; send suspends until the channel
        // takes it.
        model._addNoteResponse.send(response)
    }
}
