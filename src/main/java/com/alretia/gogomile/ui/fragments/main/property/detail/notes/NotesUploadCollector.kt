/*
 * Reacts to each add-note response. Loading shows the progress dialog. Error and Success both
 * clear the view model's pending note content, hide the dialog and show a toast. Only Success goes
 * on to refresh the notes list.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.notes

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.create.AddNote
import com.alretia.gogomile.utils.response.Response
import com.alretia.gogomile.utils.styletoast.ToastUtility

import kotlinx.coroutines.flow.FlowCollector

internal class NotesUploadCollector(
    private val fragment: NotesFragment
) : FlowCollector<Response<AddNote?>> {
    override suspend fun emit(value: Response<AddNote?>) {
        when (value) {
            is Response.Error -> {
                fragment.viewModel.noteContent = null
                fragment.progressDialog.hideDialogue()
                // requireContext throws if the fragment is no longer attached when the error
                // arrives.
                ToastUtility.errorToast(fragment.requireContext(), value.error)
            }
            is Response.Loading -> {
                fragment.progressDialog.showDialogue()
            }
            is Response.Success -> {
                fragment.viewModel.noteContent = null
                fragment.progressDialog.hideDialogue()
                ToastUtility.successToast(fragment.requireContext(), R.string.note_add_success)
                fragment.viewModel.refreshNotesList()
            }
        }
    }

}
