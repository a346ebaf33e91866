package com.alretia.gogomile.repos.property

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.create.AddNote
import com.alretia.gogomile.models.property.delete.DeleteReminder
import com.alretia.gogomile.models.property.display.Note
import com.alretia.gogomile.network.ApiInterface
import com.alretia.gogomile.repos.auth.AuthRepo
import com.alretia.gogomile.utils.extensions.ResourceUtility
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

// Each request emits loading first, then either a success or an error response.
class PropertyRepoImpl(
    internal val authRepo: AuthRepo,
    internal val apiInterface: ApiInterface,
    internal val resourceUtility: ResourceUtility
) : PropertyRepo {


    /**
     * Cold flow: nothing runs until collected, each collection sends a new request, and flowOn
     * moves the body onto Dispatchers.IO.
     */
    override fun deletePropertyReminder(reminderId: Int): Flow<Response<DeleteReminder>> = flow {

        // Loading goes out before any preference or token read, so collectors see it even when the
        // token is missing.
        emit(Response.Loading)

        // userId is only logged here; the delete request is keyed by reminderId alone.
        val userId = authRepo.getUserPreferences().userId

        Timber.d("User Id -> $userId")

        val apiRequestToken = authRepo.getApiRequestToken()

        // A missing token ends the flow with one error and no network call.
        if (apiRequestToken == null) {

            Timber.d("Error -> Api Request Token Not Found")

            val errorMessage = resourceUtility.getString(R.string.user_not_login_error)

            emit(Response.Error(errorMessage))

            return@flow
        }

        val authToken = "Bearer  $apiRequestToken"

        // Any exception from the call becomes an Error carrying its message, and the flow stops
        // without a Success.
        val response = try {
            apiInterface.deleteReminderById(
                authToken = authToken,
                reminderId = reminderId
            )
        } catch (e: Throwable) {

            Timber.d("Error -> $e")

            emit(Response.Error(e.localizedMessage))

            return@flow
        }

        Timber.d("Response -> $response")

        val responseError = response.error

        // A non-null error field means the server rejected the request even though the call
        // returned; the raw code is only logged and the user sees a generic message.
        if (responseError != null) {
            Timber.d("Request Error Code -> $responseError")

            val invalidApiRequestErrorMessage =
                resourceUtility.getString(R.string.invalid_api_request_error)

            emit(Response.Error(invalidApiRequestErrorMessage))
        } else {
            emit(Response.Success(response))
        }


    }.flowOn(Dispatchers.IO)

    override fun addPropertyNote(
        content: String,
        propertyId: Int
    ): Flow<Response<AddNote>> = flow {

        emit(Response.Loading)

        // The current user's id is sent as createdById for the new note.
        val userId = authRepo.getUserPreferences().userId

        Timber.d("User Id -> $userId")

        val apiRequestToken = authRepo.getApiRequestToken()

        if (apiRequestToken == null) {

            Timber.d("Error -> Api Request Token Not Found")

            val errorMessage = resourceUtility.getString(R.string.user_not_login_error)

            emit(Response.Error(errorMessage))

            return@flow
        }

        val authToken = "Bearer  $apiRequestToken"

        val response = try {
            apiInterface.addNoteToProperty(
                authToken = authToken,
                createdById = userId,
                content = content,
                propertyId = propertyId
            )
        } catch (e: Throwable) {

            Timber.d("Error -> $e")

            emit(Response.Error(e.localizedMessage))

            return@flow
        }

        Timber.d("Response -> $response")

        val responseError = response.error

        if (responseError != null) {
            Timber.d("Request Error Code -> $responseError")

            val invalidApiRequestErrorMessage =
                resourceUtility.getString(R.string.invalid_api_request_error)

            emit(Response.Error(invalidApiRequestErrorMessage))
        } else {
            emit(Response.Success(response))
        }


    }.flowOn(Dispatchers.IO)

    /**
     * limit and offset are passed through unchanged for paging.
     */
    override fun getPropertyNotes(
        limit: Int,
        offset: Int,
        propertyId: Int
    ): Flow<Response<List<Note>>> = flow {

        emit(Response.Loading)

        val userId = authRepo.getUserPreferences().userId

        Timber.d("User Id -> $userId")

        val apiRequestToken = authRepo.getApiRequestToken()

        if (apiRequestToken == null) {

            Timber.d("Error -> Api Request Token Not Found")

            val errorMessage = resourceUtility.getString(R.string.user_not_login_error)

            emit(Response.Error(errorMessage))

            return@flow
        }

        val authToken = "Bearer  $apiRequestToken"

        val response = try {
            apiInterface.getXPropertyNotes(
                authToken = authToken,
                propertyId = propertyId,
                createdById = userId,
                offset = offset,
                limit = limit
            )
        } catch (e: Throwable) {

            Timber.d("Error -> $e")

            emit(Response.Error(e.localizedMessage))

            return@flow
        }

        Timber.d("Response -> $response")

        val responseError = response.error

        if (responseError != null) {
            Timber.d("Request Error Code -> $responseError")

            val invalidApiRequestErrorMessage =
                resourceUtility.getString(R.string.invalid_api_request_error)

            emit(Response.Error(invalidApiRequestErrorMessage))
        } else {
            // Unlike the other two methods, only the data list is emitted, not the whole response.
            emit(Response.Success(response.data))
        }


    }.flowOn(Dispatchers.IO)

}
