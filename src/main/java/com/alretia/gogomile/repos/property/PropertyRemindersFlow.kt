/*
 * Fetches one page of reminders for a property and emits the result into a flow as Response
 * states: Loading first, then either Success with the list or Error. It reads the API token from
 * the auth repo and stops with a not-logged-in error if no token is stored. Exceptions thrown by
 * the request become an Error carrying the exception's localized message.
 */
package com.alretia.gogomile.repos.property

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.display.Reminder
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun FlowCollector<Response<List<Reminder>>>.emitPropertyReminders(
    impl: PropertyRepoImpl,
    offset: Int,
    propertyId: Int,
    limit: Int,
) {

    emit(Response.Loading)

    if (offset == 0) {
        emit(Response.Loading)
    }

    val userId = impl.authRepo
        .getUserPreferences()
        .userId

    Timber.d("User Id -> %s", userId)
    Timber.d("Property Id -> %s", propertyId)

    val apiRequestToken = impl.authRepo.getApiRequestToken()

    // Without a token, no request is made, and the flow ends with this single Error after Loading.
    if(apiRequestToken == null) {
        Timber.d("Error -> Api Request Token Not Found")

        return emit(Response.Error(impl.resourceUtility
            .getString(R.string.user_not_login_error)))
    }

    runCatching {
        impl.apiInterface.getRemindersByPropertyId(
            token = "Bearer  $apiRequestToken",
            offset = offset,
            limit = limit,
            propertyId = propertyId
        )
    }
    .onSuccess { propertyReminders ->

        Timber.d("Response -> %s", propertyReminders.toString())

        // A non-null error field means failure even though the call returned. The server's code is
        // only logged, and a generic invalid-request message is emitted in place of the list.
        propertyReminders.error?.let {
            Timber.d("Request Error Code -> %s", it)

            return@onSuccess emit(Response.Error(impl.resourceUtility
                .getString(R.string.invalid_api_request_error)))
        }

        emit(Response.Success(propertyReminders.reminderList))
    }
    .onFailure {
        Timber.d("Error -> %s", it)

        emit(Response.Error(it.localizedMessage))
    }
}
