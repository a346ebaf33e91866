/*
 * Handles a note delete response by dropping the note with noteId from the model's notes list on
 * success, then forwarding the response.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.delete.DeleteNote
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector

class DeleteNoteCollector(private val model: PropertyDetailViewModel, private val noteId: Int): FlowCollector<Response<DeleteNote>> {

    override suspend fun emit(value: Response<DeleteNote>) {
        if(value is Response.Success) {

            //Delete Note from Data Set.
            val noteList =
                model._notesList.value.map { it.copy() }.filter { it.noteId != noteId }
            model._notesList.value = noteList

            //Update Note Nothing Found.
            model.updateNotesNothingFound()
        }
        // Errors and loading states skip the list change but still reach _deleteNoteResponse.
        model._deleteNoteResponse.send(value)
    }
}
