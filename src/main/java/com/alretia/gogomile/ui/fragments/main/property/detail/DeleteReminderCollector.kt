/*
 * Handles a reminder delete result: success filters the reminder with reminderId out of the
 * model's reminder list; the response then goes to _deleteReminderResponse whatever its kind.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.delete.DeleteReminder
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector

class DeleteReminderCollector(private val model: PropertyDetailViewModel, private val reminderId: Int): FlowCollector<Response<DeleteReminder>> {

    override suspend fun emit(value: Response<DeleteReminder>) {
        if(value is Response.Success) {

            //Delete Reminder from Data Set.
            val reminderList =
                model._reminderList.value.map { it.copy() }.filter { it.reminderId != reminderId }
            model._reminderList.value = reminderList

            //Update Reminder Nothing Found.
            model.updateReminderNothingFound()
        }
        // Called once per emitted value, so a flow emitting loading then success sends both.
        model._deleteReminderResponse.send(value)
    }
}
