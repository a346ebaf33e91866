/*
 * Shows a list of reminders in a RecyclerView, with each row giving the reminder's name and its
 * formatted time. ReminderDiff lets ListAdapter work out row changes when a new list is submitted.
 * onCreateViewHolder creates rows and onBindViewHolder refills them. Click handlers are attached
 * once per holder and look up the reminder only at tap time, so a recycled row reports the item at
 * its current position.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.reminders.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alretia.gogomile.databinding.LayoutItemReminderBinding
import com.alretia.gogomile.models.property.display.Reminder
import com.alretia.gogomile.utils.difference.ReminderDiff
import com.alretia.gogomile.utils.extensions.getDateTime

class ReminderAdapter(private val onItemClickListener: (Reminder) -> Unit, private val onItemLongClickListener: (Reminder) -> Unit) :
    ListAdapter<Reminder, ReminderAdapter.ReminderViewHolder>(ReminderDiff) {

    override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder {
        val binding = LayoutItemReminderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ReminderViewHolder(binding)
    }

    inner class ReminderViewHolder(private val binding: LayoutItemReminderBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.apply {
                root.setOnClickListener {
                    // bindingAdapterPosition is -1 (NO_POSITION) while the row is being removed or
                    // is not yet laid out; getOrNull turns that into null, so the tap is ignored
                    // instead of throwing.
                    currentList.getOrNull(bindingAdapterPosition)?.let(onItemClickListener)
                }
                root.setOnLongClickListener {
                    currentList.getOrNull(bindingAdapterPosition)?.let(onItemLongClickListener)
                    // Returning true consumes the long press, so no ordinary click follows it.
                    true
                }
            }
        }

        fun bind(reminder: Reminder) {
            binding.apply {
                binding.itemName.text = reminder.reminderName
                binding.dateText.text = reminder.reminderTime.getDateTime()
            }
        }

    }
}
