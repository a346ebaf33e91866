/*
 * Fetches one page of a property's documents and reports it as Response values on a flow
 * collector: Loading, then a not-logged-in Error, an API Error, or Success with the document list.
 * The user id is only logged; the request is keyed by property id, offset and limit.
 */
package com.alretia.gogomile.repos.property

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.display.Document
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun FlowCollector<Response<List<Document>>>.emitPropertyDocuments(
    offset: Int, propertyId: Int, limit: Int, repo: PropertyRepoImpl
) {
    // Loading is always emitted, and emitted a second time for the first page
    emit(Response.Loading)
    // With offset 0 the collector sees Loading twice before the result; with offset 20, once.
    if (offset == 0) emit(Response.Loading)
    val userId = repo.authRepo.getUserPreferences().userId
    Timber.d("User Id -> %s", userId)
    Timber.d("Property Id -> %s", propertyId)
    val requestToken = repo.authRepo.getApiRequestToken()
    if (requestToken == null) {
        Timber.d("Error -> Api Request Token Not Found")
        emit(Response.Error(repo.resourceUtility.getString(R.string.user_not_login_error)))
        return
    }
    val token = "Bearer  $requestToken"
    kotlin.runCatching {
        // The API takes offset and limit before propertyId, unlike this function's parameter
        // order.
        repo.apiInterface.getDocumentsByPropertyId(token, offset, limit, propertyId)
    }.onSuccess {
        Timber.d("Response -> %s", it.toString())
        if (it.error != null) {
            Timber.d("Request Error Code -> %s", it.error)
            emit(Response.Error(repo.resourceUtility.getString(R.string.invalid_api_request_error)))
        } else {
            emit(Response.Success(it.documentsList))
        }
    }.onFailure {
        Timber.d("Error -> %s", it)
        emit(Response.Error(it.localizedMessage))
    }
}
