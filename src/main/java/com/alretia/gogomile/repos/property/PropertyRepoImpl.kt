package com.alretia.gogomile.repos.property

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.display.Drawing
import com.alretia.gogomile.models.property.display.Map
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/**
 * Wraps paged drawing and map requests for a property as flows of Response.
 */
class PropertyRepoImpl() {

    /**
     * Each call ends with exactly one Error or Success for the requested page, after one or more
     * Loading emissions.
     */
    fun getPropertyDrawings(
        propertyId: Int,
        drawingOffset: Int,
        drawingLimit: Int,
    ): Flow<Response<List<Drawing>>> =
        flow {
            emit(Response.Loading)
            if (drawingOffset == 0) {
                emit(Response.Loading)
            }
            // check user id
            val userId = authRepo.userPreferences.userId
            Timber.d("User Id -> %s", userId)
            Timber.d("Property Id -> %s", propertyId)
            // get api request token
            val requestToken = authRepo.apiRequestToken
            // Without a token the flow ends after a single Error and no request is sent.
            if (requestToken == null) {
                Timber.d("Error -> Api Request Token Not Found")
                emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
                return@flow
            }
            // request
            val token = "Bearer  $requestToken"
            // runCatching turns exceptions thrown by the request into an Error emission, so they
            // don't propagate to the collector.
            val response = runCatching {
                apiInterface.getDrawingsByPropertyId(
                    token,
                    drawingOffset,
                    drawingLimit,
                    propertyId,
                )
            }
            // handle response
            response.onSuccess {
                val body = it
                Timber.d("Response -> %s", body.toString())
                // A body whose error field is set counts as a failure even if it also carries a
                // list; Success is emitted only when error is null.
                body.error?.let { er ->
                    // print error
                    Timber.d("Request Error Code -> %s", er)
                    emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
                } ?: run {
                    emit(Response.Success(body.drawingList))
                }
            }
            // Only one of onSuccess or onFailure runs for a given result.
            response.onFailure {
                Timber.d("Error -> %s", it)
                emit(Response.Error(it.localizedMessage))
            }
        }

    /**
     * Loading is emitted only for the first page (offset 0), so later pages arrive without a
     * loading state in between.
     */
    fun getPropertyMaps(
        propertyId: Int,
        mapOffset: Int,
        mapLimit: Int,
    ): Flow<Response<List<Map>>> =
        flow {
            if (mapOffset == 0) {
                emit(Response.Loading)
            }
            // check user id
            val userId = authRepo.userPreferences.userId
            Timber.d("User Id -> %s", userId)
            Timber.d("Property Id -> %s", propertyId)
            // get api request token
            val requestToken = authRepo.apiRequestToken
            if (requestToken == null) {
                Timber.d("Error -> Api Request Token Not Found")
                emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
                return@flow
            }
            // request
            val token = "Bearer  $requestToken"
            val response = runCatching {
                apiInterface.getMapsByPropertyId(
                    token,
                    mapOffset,
                    mapLimit,
                    propertyId,
                )
            }
            // handle response
            response.onSuccess {
                val body = it
                Timber.d("Response -> %s", body.toString())
                body.error?.let { er ->
                    // print error
                    Timber.d("Request Error Code -> %s", er)
                    emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
                } ?: run {
                    emit(Response.Success(body.mapsList))
                }
            }
            response.onFailure {
                Timber.d("Error -> %s", it)
                emit(Response.Error(it.localizedMessage))
            }
        }
}
