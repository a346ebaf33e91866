/*
 * Shows documents as RecyclerView rows, each with the document's name and its upload time as
 * formatted by getDateTime. ListAdapter compares each submitted list with the old one through
 * DocDiff, and getItem reads from that current list when rows are bound. Each holder sets its
 * click and long-click handlers once, when it is created, rather than on every bind. The handlers
 * look up the row's item when they fire, so a recycled holder always reports the document it shows
 * now.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.docs.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.alretia.gogomile.databinding.LayoutItemDocumentBinding
import com.alretia.gogomile.models.property.display.Document
import com.alretia.gogomile.utils.difference.DocDiff
import com.alretia.gogomile.utils.extensions.getDateTime

class DocsAdapter(
    private val onItemClickListener: (Document) -> Unit,
    private val onItemLongClickListener: (Document) -> Unit
) : ListAdapter<Document, DocsAdapter.DocumentViewHolder>(DocDiff) {

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int){
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        return DocumentViewHolder(
            LayoutItemDocumentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class DocumentViewHolder(private val binding: LayoutItemDocumentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.apply {
                // bindingAdapterPosition is -1 (NO_POSITION) while a row is being removed or waits
                // for a layout pass, and getOrNull then yields null, so no document is passed on.
                setOnClickListener { currentList.getOrNull(bindingAdapterPosition)?.let(onItemClickListener) }
                setOnLongClickListener {
                    currentList.getOrNull(bindingAdapterPosition)?.let(onItemLongClickListener)
                    // Returning true consumes the long press, so the ordinary click handler does
                    // not fire after it.
                    true
                }
            }
        }

        fun bind(document: Document) {
            binding.itemName.text = document.documentName
            binding.dateText.text = document.uploadedTime.getDateTime()
        }
    }
}
