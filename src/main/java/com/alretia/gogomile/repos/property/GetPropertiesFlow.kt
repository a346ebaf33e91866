/*
 * Fetches one page of the current user's properties and reports it on a flow collector as Response
 * values: Loading first for the opening page, then exactly one Error or Success. It reads the user
 * id and API token through the repo's auth dependency, calls the API with offset and limit, and
 * maps the outcome to a result.
 */
package com.alretia.gogomile.repos.property

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.display.Property
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun FlowCollector<Response<List<Property>>>.emitProperties(
    offset: Int, limit: Int, repo: PropertyRepoImpl
) {
    // Only offset 0 emits Loading, so requests for later pages go straight to their result.
    if (offset == 0) emit(Response.Loading)
    val userId = repo.authRepo.getUserPreferences().userId
    Timber.d("User Id -> %s", userId)
    val requestToken = repo.authRepo.getApiRequestToken()
    // Without a token the API is never called, and the collector gets a single Error.
    if (requestToken == null) {
        Timber.d("Error -> Api Request Token Not Found")
        emit(Response.Error(repo.resourceUtility.getString(R.string.user_not_login_error)))
        return
    }
    val token = "Bearer  $requestToken"
    // Only the API call is wrapped, so a thrown request or parsing error becomes an Error carrying
    // its localized message.
    kotlin.runCatching {
        repo.apiInterface.getPropertiesByUserId(token, offset, limit, userId)
    }.onSuccess {
        Timber.d("Response -> %s", it.toString())
        // A response with an error field maps to a generic message; otherwise Success holds the
        // list.
        if (it.error != null) {
            Timber.d("Request Error Code -> %s", it.error)
            emit(Response.Error(repo.resourceUtility.getString(R.string.invalid_api_request_error)))
        } else {
            emit(Response.Success(it.propertyList))
        }
    }.onFailure {
        Timber.d("Error -> %s", it)
        emit(Response.Error(it.localizedMessage))
    }
}
