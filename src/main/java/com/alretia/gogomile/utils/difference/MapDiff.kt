/*
 * Lets DiffUtil treat Map items with the same mapId as one item and use the model's equals to
 * detect edits.
 */
package com.alretia.gogomile.utils.difference

import androidx.recyclerview.widget.DiffUtil
import com.alretia.gogomile.models.property.display.Map

object MapDiff : DiffUtil.ItemCallback<Map>() {
    override fun areItemsTheSame(oldItem: Map, newItem: Map): Boolean {
        return oldItem.mapId == newItem.mapId
    }

    override fun areContentsTheSame(oldItem: Map, newItem: Map): Boolean {
        return oldItem == newItem
    }
}
