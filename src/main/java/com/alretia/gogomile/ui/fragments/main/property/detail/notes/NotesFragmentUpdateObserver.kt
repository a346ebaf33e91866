/*
 * Feeds each note-update response from the view model to a NotesUpdateCollector.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.notes

internal suspend fun NotesFragment.collectUpdateNoteResponse() {
    viewModel.updateNoteResponse.collect(NotesUpdateCollector(this))
}
