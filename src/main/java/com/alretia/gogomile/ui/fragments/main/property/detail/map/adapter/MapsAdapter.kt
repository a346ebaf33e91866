/*
 * Binds Map items to row views through ListAdapter, which uses MapDiff to work out what changed
 * when a new list is submitted. Each holder sets its listeners once at creation and looks up its
 * item only when tapped.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.map.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.alretia.gogomile.databinding.LayoutItemMapBinding
import com.alretia.gogomile.models.property.display.Map
import com.alretia.gogomile.utils.difference.MapDiff
import com.alretia.gogomile.utils.extensions.getDateTime

/**
 * Shows the maps as rows with their snapshot and upload time. A tap opens the map, a long press
 * its options.
 */
class MapsAdapter(
    private val openDetailListener: (Map) -> Unit,
    private val openOptionsListener: (Map) -> Unit
) : ListAdapter<Map, MapsAdapter.MapViewHolder>(MapDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapViewHolder {
        return MapViewHolder(
            LayoutItemMapBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: MapViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class MapViewHolder(private val binding: LayoutItemMapBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The item is looked up at tap time by bindingAdapterPosition, so a recycled holder
            // reports the map it shows now. A position of NO_POSITION (-1) gives null from
            // getOrNull, and the tap is ignored.
            binding.root.setOnClickListener { currentList.getOrNull(bindingAdapterPosition)?.let(openDetailListener) }
            binding.root.setOnLongClickListener {
                currentList.getOrNull(bindingAdapterPosition)?.let(openOptionsListener)
                // Returning true consumes the long press, so it is not also delivered as a click.
                true
            }
        }

        fun bind(map: Map) {
            binding.dateText.text = map.uploadedTime.getDateTime()
            // Glide ties the request to the row view, so rebinding a recycled holder replaces the
            // earlier load for that image view.
            Glide.with(binding.root).load(map.mapImage).into(binding.itemImage)
        }
    }
}
