/*
 * Lets DiffUtil treat Note items with the same noteId as one item and use the model's equals to
 * detect edits.
 */
package com.alretia.gogomile.utils.difference

import androidx.recyclerview.widget.DiffUtil
import com.alretia.gogomile.models.property.display.Note

object NoteDiff : DiffUtil.ItemCallback<Note>() {
    override fun areItemsTheSame(oldItem: Note, newItem: Note): Boolean {
        return oldItem.noteId == newItem.noteId
    }

    override fun areContentsTheSame(oldItem: Note, newItem: Note): Boolean {
        return oldItem == newItem
    }
}
