/*
 * Shows onboarding slides in a RecyclerView. ListAdapter diffs each submitted list with
 * OnboardDiffCallback, creates one view holder per item view and binds each slide's title, detail
 * and image.
 */
package com.alretia.gogomile.ui.fragments.login.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alretia.gogomile.databinding.LayoutItemOnboardBinding
import com.alretia.gogomile.models.onboard.Onboard

class OnboardAdapter : ListAdapter<Onboard, OnboardAdapter.OnboardViewHolder>(OnboardDiffCallback) {


    override fun onBindViewHolder(holder: OnboardViewHolder, position: Int)
    = holder.bind(getItem(position))


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        return OnboardViewHolder(LayoutItemOnboardBinding.inflate(
            inflater, parent, false)
        )
    }
    inner class OnboardViewHolder(private val binding: LayoutItemOnboardBinding): RecyclerView.ViewHolder(binding.root){
        fun bind(onboard : Onboard){
            binding.apply {
                // onboardTitle and onboardDetail are string resource ids, so setText looks up the
                // text.
                itemTitle.setText(onboard.onboardTitle)
                itemDetail.setText(onboard.onboardDetail)
                // Glide is tied to the item view and loads the drawable resource into itemImage.
                Glide.with(binding.root).load(onboard.onboardImage).into(itemImage)
            }
        }
    }
    object OnboardDiffCallback: DiffUtil.ItemCallback<Onboard>(){
        override fun areItemsTheSame(oldItem: Onboard, newItem: Onboard): Boolean {
            // Items match by id, so an edited slide counts as changed rather than removed and
            // re-added.
            return oldItem.onboardId == newItem.onboardId
        }

        override fun areContentsTheSame(oldItem: Onboard, newItem: Onboard): Boolean {
            return oldItem == newItem
        }
    }
}
