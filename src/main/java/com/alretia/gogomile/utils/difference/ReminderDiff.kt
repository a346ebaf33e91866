/*
 * Lets a RecyclerView list of Reminder items compute minimal updates with DiffUtil, keyed on
 * reminderId.
 */
package com.alretia.gogomile.utils.difference

import androidx.recyclerview.widget.DiffUtil
import com.alretia.gogomile.models.property.display.Reminder

object ReminderDiff : DiffUtil.ItemCallback<Reminder>() {
    override fun areItemsTheSame(oldItem: Reminder, newItem: Reminder): Boolean {
        return oldItem.reminderId == newItem.reminderId
    }

    override fun areContentsTheSame(oldItem: Reminder, newItem: Reminder): Boolean {
        // Any difference seen by the model's equals counts as a content change and rebinds the
        // row.
        return oldItem == newItem
    }
}
