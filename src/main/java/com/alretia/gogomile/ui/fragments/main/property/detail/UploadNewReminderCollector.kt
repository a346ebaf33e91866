package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.create.AddReminder
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class that forwards the new reminder upload responses.
 *
 * @property model View model instance reference.
 * @constructor Create Upload new reminder collector.
 */
internal class UploadNewReminderCollector(private val model: PropertyDetailViewModel)
    : FlowCollector<Response<AddReminder>> {
    /**
     * Sends the emitted response to the view model's channel.
     *
     * @param response The response object.
     */
    override suspend fun emit(response: Response<AddReminder>) {
        // Forwards every reminder response unchanged, preserving order; send suspends until the
        // channel accepts it.
        model._addReminderResponse.send(response)
    }
}
