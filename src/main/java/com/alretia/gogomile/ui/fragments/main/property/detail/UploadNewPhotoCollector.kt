package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.create.AddPhoto
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class that forwards the new photo upload responses.
 *
 * @property model View model instance reference.
 * @constructor Create Upload new photo collector.
 */
internal class UploadNewPhotoCollector(private val model: PropertyDetailViewModel)
    : FlowCollector<Response<AddPhoto>> {
    /**
     * Sends the emitted response to the view model's channel.
     *
     * @param response The response object.
     */
    override suspend fun emit(response: Response<AddPhoto>) {
        // No filtering of photo responses; send suspends the collector until the channel accepts
        // each one.
        model._addPhotoResponse.send(response)
    }
}
