/*
 * Lets DiffUtil treat Drawing items with the same drawingId as one item and use the model's equals
 * to detect edits.
 */
package com.alretia.gogomile.utils.difference

import androidx.recyclerview.widget.DiffUtil
import com.alretia.gogomile.models.property.display.Drawing

object DrawDiff : DiffUtil.ItemCallback<Drawing>() {
    override fun areItemsTheSame(oldItem: Drawing, newItem: Drawing): Boolean {
        return oldItem.drawingId == newItem.drawingId
    }

    override fun areContentsTheSame(oldItem: Drawing, newItem: Drawing): Boolean {
        return oldItem == newItem
    }
}
