package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.create.AddDrawing
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class that forwards the new drawing upload responses.
 *
 * @property model View model instance reference.
 * @constructor Create Upload new drawing collector.
 */
internal class UploadNewDrawingCollector(private val model: PropertyDetailViewModel)
    : FlowCollector<Response<AddDrawing>> {
    /**
     * Sends the emitted response to the view model's channel.
     *
     * @param response The response object.
     */
    override suspend fun emit(response: Response<AddDrawing>) {
        // Forwards all drawing responses unfiltered and in order; send suspends whenever the
        // channel cannot accept yet.
        model._addDrawingResponse.send(response)
    }
}
