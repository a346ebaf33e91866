/*
 * Feeds each add-note response from the view model to a NotesUploadCollector.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.notes

internal suspend fun NotesFragment.collectAddNoteResponse() {
    viewModel.addNoteResponse.collect(NotesUploadCollector(this))
}
