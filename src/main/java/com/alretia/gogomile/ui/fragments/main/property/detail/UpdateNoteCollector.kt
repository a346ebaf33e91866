package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.update.UpdateNote
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class that forwards the update note responses.
 *
 * @property model View model instance reference.
 * @constructor Create Update note collector.
 */
internal class UpdateNoteCollector(private val model: PropertyDetailViewModel)
    : FlowCollector<Response<UpdateNote>> {
    /**
     * Sends the emitted response to the view model's channel.
     *
     * @param response The response object.
     */
    override suspend fun emit(response: Response<UpdateNote>) {
        // Every response, Loading and Error included, is passed on unchanged; send suspends until
        // the channel accepts it.
        model._updateNoteResponse.send(response)
    }
}
