/*
 * Declares one method that injects dependencies into a NotesFragment.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.notes;

public interface NotesFragment_GeneratedInjector {
  void injectNotesFragment(NotesFragment notesFragment);
}
