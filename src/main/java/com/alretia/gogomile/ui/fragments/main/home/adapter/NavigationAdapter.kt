/*
 * Shows navigation entries as RecyclerView rows and passes the tapped entry to the callback given
 * at construction. Rows come from the list handed to ListAdapter, which diffs it with
 * NavigationDiffCallback: navigationId decides whether two entries are the same row, and equality
 * decides whether that row rebinds.
 */
package com.alretia.gogomile.ui.fragments.main.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alretia.gogomile.databinding.LayoutItemNavigationBinding
import com.alretia.gogomile.models.navigation.Navigation

class NavigationAdapter(private val onItemClickListener: (Navigation) -> Unit) :
    ListAdapter<Navigation, NavigationAdapter.NavigationViewHolder>(NavigationDiffCallback) {

    override fun onBindViewHolder(holder: NavigationViewHolder, position: Int) =
        holder.bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigationViewHolder {
        val binding = LayoutItemNavigationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return NavigationViewHolder(binding)
    }

    inner class NavigationViewHolder(private val binding: LayoutItemNavigationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Set once per holder rather than in bind; the tap looks up the row's current item
            // instead of capturing one, so a recycled holder reports the entry it now shows.
            binding.root.setOnClickListener {
                // While a row is being removed bindingAdapterPosition is NO_POSITION, -1;
                // getOrNull(-1) gives null and the tap is ignored.
                currentList.getOrNull(bindingAdapterPosition)?.let(onItemClickListener)
            }
        }

        fun bind(navigation: Navigation) {
            binding.apply {
                itemImage.setImageResource(navigation.navigationImage)
                itemTitle.setText(navigation.navigationTitle)
            }
        }
    }

    object NavigationDiffCallback : DiffUtil.ItemCallback<Navigation>() {
        override fun areItemsTheSame(oldItem: Navigation, newItem: Navigation): Boolean {
            return oldItem.navigationId == newItem.navigationId
        }

        override fun areContentsTheSame(oldItem: Navigation, newItem: Navigation): Boolean {
            return oldItem == newItem
        }
    }
}
