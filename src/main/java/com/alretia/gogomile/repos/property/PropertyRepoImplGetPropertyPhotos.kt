/*
 * Loads one page of a property's photos from apiInterface and reports it through a flow collector.
 * Failures come from three places: no stored token, an error field set in the response body, or an
 * exception from the call itself, whose localized message is passed on.
 */
package com.alretia.gogomile.repos.property

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.display.Photo
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Emits Loading (twice for the first page), then one Error or Success. Without a token, no request
 * is sent.
 */
internal suspend fun PropertyRepoImpl.emitPropertyPhotos(
    collector: FlowCollector<Response<List<Photo>>>,
    offset: Int,
    propertyId: Int,
    limit: Int,
) {
    collector.emit(Response.Loading)
    if (offset == 0) {
        collector.emit(Response.Loading)
    }

    // The user id is read only for the debug log; the request is keyed by the property id and the
    // token.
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


    // runCatching holds any exception from the call in the Result, so the else branch emits it as
    // Error rather than letting it end the flow.
    val apiResponse = kotlin.runCatching {
        apiInterface.getPhotosByPropertyId(apiRequestTokenString, offset, limit, propertyId)
    }

    if (apiResponse.isSuccess) {
        val response = apiResponse.getOrThrow()

        Timber.d("Response -> %s", response.toString())

        val error = response.error

        if (error != null) {
            Timber.d("Request Error Code -> %s", error)
            collector.emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
        } else {
            collector.emit(Response.Success(response.photoList))
        }
    } else {
        apiResponse.exceptionOrNull()?.let {
            Timber.d("Error -> %s", it)
            collector.emit(Response.Error(it.localizedMessage))
        }
    }
}
