/*
 * Lets a RecyclerView list of Document items compute minimal updates with DiffUtil.
 */
package com.alretia.gogomile.utils.difference

import androidx.recyclerview.widget.DiffUtil
import com.alretia.gogomile.models.property.display.Document

object DocDiff : DiffUtil.ItemCallback<Document>() {
    override fun areItemsTheSame(oldItem: Document, newItem: Document): Boolean {
        return oldItem.documentId == newItem.documentId
    }

    override fun areContentsTheSame(oldItem: Document, newItem: Document): Boolean {
        // Any difference seen by the model's equals counts as a content change and rebinds the
        // row.
        return oldItem == newItem
    }
}
