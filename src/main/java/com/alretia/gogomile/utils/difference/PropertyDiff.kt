/*
 * Lets a RecyclerView list of Property items compute minimal updates with DiffUtil, keyed on
 * propertyId.
 */
package com.alretia.gogomile.utils.difference

import androidx.recyclerview.widget.DiffUtil
import com.alretia.gogomile.models.property.display.Property

object PropertyDiff : DiffUtil.ItemCallback<Property>() {
    override fun areItemsTheSame(oldItem: Property, newItem: Property): Boolean {
        return oldItem.propertyId == newItem.propertyId
    }

    override fun areContentsTheSame(oldItem: Property, newItem: Property): Boolean {
        // An edited property with an unchanged id is rebound in place instead of being removed and
        // reinserted.
        return oldItem == newItem
    }
}
