package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.create.AddMap
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class that forwards the new map upload responses.
 *
 * @property model View model instance reference.
 * @constructor Create Upload new map collector.
 */
internal class UploadNewMapCollector(private val model: PropertyDetailViewModel)
    : FlowCollector<Response<AddMap>> {
    /**
     * Sends the emitted response to the view model's channel.
     *
     * @param response The response object.
     */
    override suspend fun emit(response: Response<AddMap>) {
        // Loading, Success and Error all go through unchanged; send suspends until the channel
        // accepts the map response.
        model._addMapResponse.send(response)
    }
}
