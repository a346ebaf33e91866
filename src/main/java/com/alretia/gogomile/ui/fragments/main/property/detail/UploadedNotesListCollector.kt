/*
 * Applies each state of a paged notes fetch to the view model: loading clears the empty flag and
 * picks an indicator, success merges the page into the list, and error only marks the fetch
 * finished.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.display.Note
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Collector class for getting the latest uploaded notes list.
 *
 * @property model View model instance reference.
 * @constructor Create Uploaded notes list collector.
 */
internal class UploadedNotesListCollector(private val model: PropertyDetailViewModel)
    : FlowCollector<Response<List<Note>>> {
    /**
     * Handles an emitted notes list response.
     *
     * @param response The response object.
     */
    override suspend fun emit(response: Response<List<Note>>) {
        when (response) {
            is Response.Error -> {
                Timber.d("Error -> %s", response.error)
                model.setNotesFetchCompleted()
                model.updateNotesNothingFound()
            }
            is Response.Success -> {
                Timber.d("Success -> Get Reminders List Completed")
                Timber.d("Reminder List Size -> %s", response.data.size)

                // Existing notes stay first and the new page is appended, each item copied into a
                // fresh list that replaces the old value.
                val notesList = ArrayList<Note>()
                notesList.addAll(model._notesList.value.map { it.copy() })
                notesList.addAll(response.data.map { it.copy() })

                model._allNotesRecordsFetched = response.data.size < model._notesLimit
                model._notesList.value = notesList
                // The offset grows by the full limit, not the page size, so from 0 with a limit of
                // 20 it becomes 20 even if only 5 came back.
                model._notesOffset += model._notesLimit

                model.setNotesFetchCompleted()
                model.updateNotesNothingFound()
            }
            is Response.Loading -> {
                model._notesNothingFound.value = false
                model._notesProgressBar.value = !model._notesSwipeRefresh.value
            }
        }
    }
}
