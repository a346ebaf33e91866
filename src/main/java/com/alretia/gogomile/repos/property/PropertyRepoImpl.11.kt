package com.alretia.gogomile.repos.property

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.delete.DeleteNote
import com.alretia.gogomile.models.property.update.UpdateNote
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
 * Wraps note API calls as flows: each collection emits Loading, then exactly one Success or Error.
 */
class PropertyRepoImpl(
    private val authRepo: AuthRepo,
    private val apiInterface: ApiInterface,
    private val resourceUtility: ResourceUtility
) : PropertyRepo {

    override fun updatePropertyNote(
        content: String,
        noteId: Int
    ): Flow<Response<UpdateNote>> = flow {

        emit(Response.Loading)
        val userId = authRepo.getUserPreferences().getUserId()
        Timber.d("User Id -> %s", userId)
        val apiRequestToken = authRepo.getApiRequestToken()

        // Without a token no request is sent; the flow ends after a single login Error.
        if (apiRequestToken == null) {
            Timber.d("Error -> Api Request Token Not Found")
            emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
            return@flow
        }

        val token = "Bearer  $apiRequestToken"

        // Thrown request failures become a Result here, so they reach onFailure below instead of
        // escaping the flow.
        val result = runCatching {
            apiInterface.updateNoteById(
                token,
                noteId,
                content
            )
        }

        if (result.isSuccess) {
            val response = result.getOrThrow()

            Timber.d("Response -> %s", response.toString())
            // Any non-null error field counts as a failure; the code is only logged and the user
            // gets a generic message.
            val errorCode = response.error?.toInt()
            // No error -> successful
            if (errorCode == null) {
                emit(Response.Success(response))
            } else {
                Timber.d("Request Error Code -> %s", errorCode)
                // Send the exceptions to the viewmodel in appropriate error message
                val errorMessage =
                    resourceUtility.getString(R.string.invalid_api_request_error)
                emit(Response.Error(errorMessage))

            }

        }

        // This runs only when isSuccess was false, so it never emits a second result after the
        // branch above.
        result.onFailure {
            Timber.d("Error -> %s", it)
            // Send the exceptions to the viewmodel in appropriate error message
            emit(Response.Error(it.localizedMessage))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Same steps and outcomes as updatePropertyNote, without content.
     */
    override fun deletePropertyNotes(noteId: Int): Flow<Response<DeleteNote>> = flow {

        emit(Response.Loading)
        val userId = authRepo.getUserPreferences().getUserId()
        Timber.d("User Id -> %s", userId)
        val apiRequestToken = authRepo.getApiRequestToken()

        if (apiRequestToken == null) {
            Timber.d("Error -> Api Request Token Not Found")
            emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
            return@flow
        }

        val token = "Bearer  $apiRequestToken"

        val result = runCatching {
            apiInterface.deleteNoteById(
                token,
                noteId
            )
        }

        if (result.isSuccess) {
            val response = result.getOrThrow()

            Timber.d("Response -> %s", response.toString())
            val errorCode = response.error?.toInt()
            // No error -> successful
            if (errorCode == null) {
                emit(Response.Success(response))
            } else {
                Timber.d("Request Error Code -> %s", errorCode)
                // Send the exceptions to the viewmodel in appropriate error message
                val errorMessage =
                    resourceUtility.getString(R.string.invalid_api_request_error)
                emit(Response.Error(errorMessage))

            }

        }

        result.onFailure {
            Timber.d("Error -> %s", it)
            // Send the exceptions to the viewmodel in appropriate error message
            emit(Response.Error(it.localizedMessage))
        }
    }.flowOn(Dispatchers.IO)

}
