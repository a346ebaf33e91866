/*
 * Fetches one page of a property's notes and streams the outcome to a flow collector: Loading,
 * then one Error or Success. Without a stored API token from authRepo it stops before any request.
 * Otherwise apiInterface gets the token as a bearer header along with the offset, limit and
 * property id, and either an error field in the body or a thrown exception becomes Error.
 */
package com.alretia.gogomile.repos.property

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.display.Note
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun PropertyRepoImpl.emitPropertyNotes(
    collector: FlowCollector<Response<List<Note>>>,
    offset: Int,
    propertyId: Int,
    limit: Int,
) {
    collector.emit(Response.Loading)

    // Offset 0 is the first page, so callers loading it see Loading twice before the result, while
    // later pages see it once.
    if (offset == 0) {
        collector.emit(Response.Loading)
    }

    val userId = authRepo.getUserPreferences().userId
    Timber.d("User Id -> %s", userId)
    Timber.d("Property Id -> %s", propertyId)

    val apiRequestToken = authRepo.getApiRequestToken()

    if (apiRequestToken == null) {
        Timber.d("Error -> Api Request Token Not Found")
        collector.emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
        return
    }

    val apiRequestTokenString = "Bearer  $apiRequestToken"


    val apiResponse = kotlin.runCatching {
        apiInterface.getNotesByPropertyId(apiRequestTokenString, offset, limit, propertyId)
    }

    if (apiResponse.isSuccess) {
        val response = apiResponse.getOrThrow()

        Timber.d("Response -> %s", response.toString())

        val error = response.error

        if (error != null) {
            Timber.d("Request Error Code -> %s", error)
            collector.emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
        } else {
            collector.emit(Response.Success(response.notesList))
        }

    } else {
        apiResponse.exceptionOrNull()?.let {
            Timber.d("Error -> %s", it)
            collector.emit(Response.Error(it.localizedMessage))
        }
    }
}
