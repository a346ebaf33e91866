/*
 * Turns each state of a note update flow into UI on NotesFragment. Loading shows the progress
 * dialog, and an error hides it and shows the error text. Success hides the dialog, confirms with
 * a toast and reloads the notes.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.notes

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.update.UpdateNote
import com.alretia.gogomile.utils.response.Response
import com.alretia.gogomile.utils.styletoast.ToastUtility

import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the fragment directly, so it must only be collected while that fragment is attached,
 * because requireContext throws otherwise.
 */
internal class NotesUpdateCollector(
    private val fragment: NotesFragment
) : FlowCollector<Response<UpdateNote>> {
    override suspend fun emit(value: Response<UpdateNote>) {
        when (value) {
            is Response.Error -> {
                fragment.progressDialog.hideDialogue()
                ToastUtility.errorToast(fragment.requireContext(), value.error)
            }
            is Response.Loading -> {
                fragment.progressDialog.showDialogue()
            }
            is Response.Success -> {
                fragment.progressDialog.hideDialogue()
                // The dialog is hidden before the toast and the reload, so it never stays up once
                // an update finishes.
                ToastUtility.successToast(fragment.requireContext(), R.string.note_update_success)
                // The view model keeps the old text in its list, so the list is reloaded.
                fragment.viewModel.refreshNotesList()
            }
        }
    }

}
