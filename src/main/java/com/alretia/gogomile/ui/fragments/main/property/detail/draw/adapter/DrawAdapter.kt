/*
 * Shows drawings as RecyclerView rows, each with an upload date from getDate and an image loaded
 * by Glide from drawingImage. ListAdapter uses DrawDiff to work out what changed between the old
 * and new lists. Click handlers are set once for each holder and read the current item by position
 * when they fire. While the image loads, a progress bar covers the row. The request listener hides
 * the bar whether the load succeeds or fails.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.draw.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.alretia.gogomile.databinding.LayoutItemDrawBinding
import com.alretia.gogomile.models.property.display.Drawing
import com.alretia.gogomile.utils.difference.DrawDiff
import com.alretia.gogomile.utils.extensions.getDate

class DrawAdapter(
    private val onItemClickListener: (Drawing) -> Unit,
    private val onItemLongClickListener: (Drawing) -> Unit
) : ListAdapter<Drawing, DrawAdapter.DrawViewHolder>(DrawDiff) {

    override fun onBindViewHolder(holder: DrawViewHolder, position: Int){
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawViewHolder {
        return DrawViewHolder(
            LayoutItemDrawBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class DrawViewHolder(private val binding: LayoutItemDrawBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.apply {
                // A position of -1 (NO_POSITION), for a row being removed, makes getOrNull return
                // null, so no drawing is passed on.
                setOnClickListener { currentList.getOrNull(bindingAdapterPosition)?.let(onItemClickListener) }
                setOnLongClickListener {
                    currentList.getOrNull(bindingAdapterPosition)?.let(onItemLongClickListener)
                    true
                }
            }
        }

        fun bind(drawing: Drawing){
            binding.dateText.text = drawing.uploadedTime.getDate()
            // The bar is shown again on every bind, because a recycled holder may have hidden it
            // while loading an earlier drawing.
            binding.progressBar.visibility = View.VISIBLE

            // Glide ties the request to the row view's lifecycle, and loading into itemImage
            // cancels the view's earlier request. This keeps a recycled row from showing an old
            // drawing.
            Glide.with(binding.root)
                .load(drawing.drawingImage)
                .listener(object : RequestListener<Drawable>{
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.progressBar.visibility = View.GONE
                        // Returning false lets Glide carry on with its usual failure handling for
                        // the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.progressBar.visibility = View.GONE
                        // Returning false lets Glide set the loaded image on itemImage; returning
                        // true would leave the view unset.
                        return false
                    }
                })
                .into(binding.itemImage)
        }
    }
}
