package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.display.Reminder
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Collector class for getting the latest uploaded reminders list.
 *
 * @property model View model instance reference.
 * @constructor Create Uploaded reminders list collector.
 */
internal class UploadedRemindersListCollector(private val model: PropertyDetailViewModel)
    : FlowCollector<Response<List<Reminder>>> {
    /**
     * Handles an emitted reminders list response.
     *
     * @param response The response object.
     */
    override suspend fun emit(response: Response<List<Reminder>>) {
        when (response) {
            is Response.Error -> {
                Timber.d("Error -> %s", response.error)
                model.setRemindersFetchCompleted()
                model.updateReminderNothingFound()
            }
            is Response.Success -> {
                Timber.d("Success -> Get Reminders List Completed")
                Timber.d("Reminder List Size -> %s", response.data.size)

                val remindersList = ArrayList<Reminder>()
                // Copies keep the previously published list unchanged.
                remindersList.addAll(model._reminderList.value.map { it.copy() })
                remindersList.addAll(response.data.map { it.copy() })

                // Evaluated from this page's size against the limit, before the merged list is
                // published.
                model._allReminderRecordsFetched = response.data.size < model._reminderLimit
                model._reminderList.value = remindersList
                // Advances by the full limit rather than the received count, e.g. limit 10 with 6
                // reminders moves offset 10 to 20.
                model._reminderOffset += model._reminderLimit

                model.setRemindersFetchCompleted()
                model.updateReminderNothingFound()
            }
            is Response.Loading -> {
                model._reminderNothingFound.value = false
                // Loading shows the progress bar only while swipe refresh is inactive, so at most
                // one indicator spins.
                model._reminderProgressBar.value = !model._reminderSwipeRefresh.value
            }
        }
    }
}
