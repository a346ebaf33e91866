package com.alretia.gogomile.repos.property

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.create.AddReminder
import com.alretia.gogomile.models.property.display.Photo
import com.alretia.gogomile.models.property.display.Reminder
import com.alretia.gogomile.network.ApiInterface
import com.alretia.gogomile.repos.auth.AuthRepo
import com.alretia.gogomile.utils.extensions.ResourceUtility
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

/**
 * Each call returns a cold flow that emits Loading first and then exactly one Success or Error.
 * Every early return@flow ends the flow right after its emit.
 */
class PropertyRepoImpl(
    private val authRepo: AuthRepo,
    private val apiInterface: ApiInterface,
    private val resourceUtility: ResourceUtility
) : PropertyRepo {


    override fun getPropertyPhotos(limit: Int, offset: Int, propertyId: Int): Flow<Response<List<Photo>>> {
        return flow<Response<List<Photo>>> {
            emit(Response.Loading)
            // The user id is read before the token check, so it is fetched even when the user is
            // logged out.
            val userToken = authRepo.getApiRequestToken()
            val userId = authRepo.getUserPreferences().userId
            if (userToken == null) {
                Timber.d("Error -> Api Request Token Not Found")
                return@flow emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
            }
            // Convert the offset into a 1-based page number
            val currentPage = (offset.div(limit)) + 1

            // limit must be non-zero: the page division above runs outside runCatching, so zero
            // throws ArithmeticException to the collector. The page rounds down, e.g. offset 40 or
            // 45 with limit 20 gives page 3.
            runCatching {
                // Only the request is inside runCatching. The emits in onSuccess and onFailure run
                // outside it, so an exception thrown by a collector is not caught here.
                apiInterface.getAllProperties(
                    "Bearer $userToken", userId, currentPage, limit,
                    filterProperty = "Photo",
                    filterId = propertyId
                )
            }.onSuccess {
                Timber.d("Result -> %s", it.data)
                // A non-null error code wins over any data in the same response.
                it.error?.let { errorCode ->
                    Timber.d("Request Error Code -> %s", errorCode)
                    return@flow emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
                }

                // Only the returned page is searched, so a property outside it gives "not found"
                // even when filterId matches.
                val property = it.data.firstOrNull { property ->
                    property.id == propertyId
                }

                property ?: return@flow emit(Response.Error(resourceUtility.getString(R.string.property_not_found_error)))

                return@flow emit(Response.Success(data = property.photos))
            }.onFailure {
                Timber.d("Error -> %s", it.localizedMessage)
                return@flow emit(Response.Error(it.localizedMessage))
            }

        }.flowOn(Dispatchers.IO)
    }

    override fun addPropertyReminder(name: String, date: Long, propertyId: Int): Flow<Response<AddReminder>> {
        return flow<Response<AddReminder>> {
            emit(Response.Loading)
            val userId = authRepo.getUserPreferences().userId
            Timber.d("User Id -> %s", userId)
            val userApiToken = authRepo.getApiRequestToken()

            if (userApiToken == null) {
                Timber.d("Error -> Api Request Token Not Found")
                return@flow emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
            }
            // No page conversion here because the reminder call sends no limit or offset.
            runCatching {
                apiInterface.addReminderToProperty("Bearer  $userApiToken", userId, date, name, propertyId)
            }.onSuccess {
                Timber.d("Response -> %s", it.toString())
                it.error?.let { errorCode ->
                    Timber.d("Request Error Code -> %s", errorCode)
                    return@flow emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
                }

                return@flow emit(Response.Success(data = it))
            }.onFailure {
                Timber.d("Error -> %s", it)
                return@flow emit(Response.Error(it.localizedMessage))
            }

        }.flowOn(Dispatchers.IO)
    }

    override fun getPropertyReminders(limit: Int, offset: Int, propertyId: Int): Flow<Response<List<Reminder>>> {
        return flow<Response<List<Reminder>>> {
            emit(Response.Loading)
            val userToken = authRepo.getApiRequestToken()
            val userId = authRepo.getUserPreferences().userId
            if (userToken == null) {
                Timber.d("Error -> Api Request Token Not Found")
                return@flow emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
            }
            // Convert the offset into a 1-based page number
            val currentPage = (offset.div(limit)) + 1

            runCatching {
                apiInterface.getAllProperties(
                    "Bearer $userToken", userId, currentPage, limit,
                    filterProperty = "Reminder",
                    filterId = propertyId
                )
            }.onSuccess {
                Timber.d("Result -> %s", it.data)
                it.error?.let { errorCode ->
                    Timber.d("Request Error Code -> %s", errorCode)
                    return@flow emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
                }

                val property = it.data.firstOrNull { property ->
                    property.id == propertyId
                }

                property ?: return@flow emit(Response.Error(resourceUtility.getString(R.string.property_not_found_error)))

                return@flow emit(Response.Success(data = property.reminders))
            }.onFailure {
                Timber.d("Error -> %s", it.localizedMessage)
                return@flow emit(Response.Error(it.localizedMessage))
            }

        }.flowOn(Dispatchers.IO)
    }
}
