/*
 * Keeps a property's notes in a ListAdapter, which diffs each submitted list with NoteDiff and
 * rebinds only the changed rows. Holders attach their listeners once and resolve the tapped note
 * at the moment of the tap.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.notes.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.alretia.gogomile.databinding.LayoutItemNotesBinding
import com.alretia.gogomile.models.property.display.Note
import com.alretia.gogomile.utils.difference.NoteDiff
import com.alretia.gogomile.utils.extensions.getDateTime

/**
 * Lists a property's notes: a tap opens the note, a long press its options.
 */
class NotesAdapter(
    private val onNoteClickListener: (Note) -> Unit,
    private val onNoteOptionClickListener: (Note) -> Unit
) : ListAdapter<Note, NotesAdapter.NoteViewHolder>(NoteDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val binding = LayoutItemNotesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NoteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class NoteViewHolder(private val binding: LayoutItemNotesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // Resolving by bindingAdapterPosition at tap time gives the note shown now. During
                // a removal the position is NO_POSITION (-1), getOrNull returns null and no
                // listener is called.
                currentList.getOrNull(bindingAdapterPosition)?.let(onNoteClickListener)
            }
            binding.root.setOnLongClickListener {
                currentList.getOrNull(bindingAdapterPosition)?.let(onNoteOptionClickListener)
                // Returning true consumes the long press, so the plain click listener does not
                // fire as well.
                true
            }
        }

        fun bind(note: Note) {
            binding.itemText.text = note.noteContent
            binding.dateText.text = note.uploadedTime.getDateTime()
        }
    }
}
