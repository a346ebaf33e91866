/*
 * Displays a property's photos in a RecyclerView. ListAdapter diffs each submitted list with
 * PhotoDiff, onCreateViewHolder inflates one LayoutItemPhotoBinding per row, and onBindViewHolder
 * hands the photo at a position to PhotoViewHolder.bind. bind writes the upload date and starts a
 * Glide load, showing the progress bar until the load either succeeds or fails. Click and
 * long-click handlers are installed once per holder and read currentList only when they fire.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.photo.adapter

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
import com.alretia.gogomile.databinding.LayoutItemPhotoBinding
import com.alretia.gogomile.models.property.display.Photo
import com.alretia.gogomile.utils.difference.PhotoDiff
import com.alretia.gogomile.utils.extensions.getDate

/**
 * Photos of a property; a tap hands the photo to onItemClickListener, a long press to
 * onItemLongClickListener.
 */
class PhotoAdapter(
    private val onItemClickListener: (Photo) -> Unit,
    private val onItemLongClickListener: (Photo) -> Unit
) : ListAdapter<Photo, PhotoAdapter.PhotoViewHolder>(PhotoDiff) {

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int){
        // getItem reads the list last committed by the differ, so the photo matches the position
        // RecyclerView is asking for.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        // attachToParent is false because RecyclerView adds the row to itself; attaching it here
        // would give the view a parent twice.
        return PhotoViewHolder(
            LayoutItemPhotoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class PhotoViewHolder(private val binding: LayoutItemPhotoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The item is looked up at click time, so recycled holders report the photo now bound.
         */
        init {
            binding.root.apply {
                // getOrNull covers NO_POSITION (-1), which bindingAdapterPosition reports while a
                // row is being removed; getOrNull(-1) yields null and the tap is dropped.
                setOnClickListener { currentList.getOrNull(bindingAdapterPosition)?.let(onItemClickListener) }
                setOnLongClickListener {
                    currentList.getOrNull(bindingAdapterPosition)?.let(onItemLongClickListener)
                    // Returning true consumes the long press, so no ordinary click follows it.
                    true
                }
            }
        }

        fun bind(photo: Photo){
            binding.dateText.text = photo.uploadedTime.getDate()
            // Reset on every bind because a recycled row may still have the bar hidden from the
            // previous photo's load.
            binding.progressBar.visibility = View.VISIBLE

            // Binding Glide to the row view ties the request to its lifecycle, and loading into
            // the same ImageView cancels any earlier request left from a recycled row.
            Glide.with(binding.root)
                .load(photo.photoUrl)
                .listener(object : RequestListener<Drawable>{
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Hiding the bar on failure as well keeps a broken photoUrl from leaving
                        // it spinning.
                        binding.progressBar.visibility = View.GONE
                        // Returning false leaves Glide's default handling in place, so it still
                        // applies any error drawable to the target.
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
                        // Returning false lets Glide set the loaded drawable into itemImage
                        // itself.
                        return false
                    }
                })
                .into(binding.itemImage)
        }
    }
}
