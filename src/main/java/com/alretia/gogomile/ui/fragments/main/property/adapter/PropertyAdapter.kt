/*
 * Shows properties as RecyclerView rows and sends row taps, long presses and map and share button
 * taps to the four callbacks passed in. ListAdapter diffs each submitted list with PropertyDiff,
 * and onBindViewHolder passes the item at each position to the holder's bind. Listeners are set
 * once per holder and look up the item when tapped, so a recycled row reports the property it
 * currently shows.
 */
package com.alretia.gogomile.ui.fragments.main.property.adapter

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
import com.alretia.gogomile.databinding.LayoutItemPropertyBinding
import com.alretia.gogomile.models.property.display.Property
import com.alretia.gogomile.utils.difference.PropertyDiff
import com.alretia.gogomile.utils.format.AreaFormat
import com.alretia.gogomile.utils.format.PerimeterFormat

class PropertyAdapter(
    private val onItemClick: (Property) -> Unit,
    private val onMapClick: (Property) -> Unit,
    private val onShareClick: (Property) -> Unit,
    private val onItemLongClick: (Property) -> Unit
) :
    ListAdapter<Property, PropertyAdapter.PropertyViewHolder>(PropertyDiff) {

    inner class PropertyViewHolder(private val binding: LayoutItemPropertyBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are set here, not in bind, so each holder gets one set. bindingAdapterPosition
         * is -1 (NO_POSITION) while a row is being removed, so getOrNull returns null and the tap
         * is dropped instead of throwing.
         */
        init {
            binding.root.setOnClickListener { currentList.getOrNull(bindingAdapterPosition)?.let(onItemClick) }
            binding.root.setOnLongClickListener {
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                currentList.getOrNull(bindingAdapterPosition)?.let(onItemLongClick); true
            }
            binding.mapButton.setOnClickListener { currentList.getOrNull(bindingAdapterPosition)?.let(onMapClick) }
            binding.shareButton.setOnClickListener { currentList.getOrNull(bindingAdapterPosition)?.let(onShareClick) }
        }

        fun bind(property: Property) {
            binding.apply {
                val area = AreaFormat.getArea(property.propertyArea)
                areaValue.text = area

                itemName.text = property.propertyName
                typeName.text = property.propertyType
                itemLocation.text = "${property.cityName}, ${property.countryName}"

                val length = PerimeterFormat.getPerimeter(property.propertyPerimeter)
                perimeterValue.text = length

                //set image
                progressBar.visibility = View.VISIBLE
                // The bar is shown before each load because an earlier bind on this recycled row
                // may have hidden it. Glide.with(root) ties the request to the lifecycle around
                // the row's view.
                Glide.with(root).load(property.propertyImage).listener(object :
                    RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressBar.visibility = View.GONE
                        // Returning false lets Glide still handle the failure on itemImage; this
                        // listener only hides the bar.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressBar.visibility = View.GONE
                        // Returning false lets Glide set the loaded drawable into itemImage
                        // itself.
                        return false
                    }
                }).into(itemImage)
            }
        }
    }

    override fun onBindViewHolder(holder: PropertyViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyViewHolder {
        // attachToParent is false because RecyclerView adds the row itself; parent is still passed
        // so the root's layout params are applied.
        return PropertyViewHolder(
            LayoutItemPropertyBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
}
