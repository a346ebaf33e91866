package com.alretia.gogomile.repos.property

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.delete.DeleteMap
import com.alretia.gogomile.models.property.display.GetMaps
import com.alretia.gogomile.models.property.display.Map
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
 * Each call returns a cold flow that emits Loading, then exactly one Error or Success, and then
 * completes. Nothing runs until it is collected.
 */
class PropertyRepoImpl(
    private val apiInterface: ApiInterface,
    private val authRepo: AuthRepo,
    private val resourceUtility: ResourceUtility,
) : PropertyRepo {

    /**
     * Because of flowOn, the token lookup, the request and the logging run on Dispatchers.IO,
     * while the collector keeps its own context.
     */
    override fun deletePropertyMap(mapId: Int): Flow<Response<DeleteMap>> = flow {
        emit(Response.Loading)

        // The user id is read only for the log line.
        val userId = authRepo.getUserPreferences().userId
        Timber.d("User Id -> $userId")

        val userToken = authRepo.getApiRequestToken()

        // Without a stored token no request is sent, and the flow stops with the not-logged-in
        // message.
        if (userToken == null) {
            Timber.d("Error -> Api Request Token Not Found")
            emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
            return@flow
        }

        val token = "Bearer  $userToken"

        // Anything thrown by the call becomes an Error carrying the exception's localized message,
        // and the flow ends there.
        val response: DeleteMap = try {
            apiInterface.deleteMapById(token, mapId)
        } catch (e: Throwable) {
            Timber.d("Error -> $e")
            emit(Response.Error(e.localizedMessage))
            return@flow
        }
        Timber.d("Response -> $response")

        // A body whose error field is set counts as a failure even though the call returned. The
        // server's code is only logged, and the user sees a generic message.
        if (response.error != null) {
            Timber.d("Request Error Code -> ${response.error}")
            emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
        } else {
            emit(Response.Success(data = response))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Limit and offset are passed to the request as given, with no checks.
     */
    override fun getPropertyMaps(
        limit: Int,
        offset: Int,
        propertyId: Int,
    ): Flow<Response<List<Map>>> = flow {
        emit(Response.Loading)

        val userId = authRepo.getUserPreferences().userId
        Timber.d("User Id -> $userId")

        val userToken = authRepo.getApiRequestToken()

        if (userToken == null) {
            Timber.d("Error -> Api Request Token Not Found")
            emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
            return@flow
        }

        val token = "Bearer  $userToken"

        val response: GetMaps = try {
            apiInterface.getMapsByPropertyId(
                authentication = token,
                limit = limit,
                offset = offset,
                propertyId = propertyId
            )
        } catch (e: Throwable) {
            Timber.d("Error -> $e")
            emit(Response.Error(e.localizedMessage))
            return@flow
        }
        Timber.d("Response -> $response")

        if (response.error != null) {
            Timber.d("Request Error Code -> ${response.error}")
            emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
        } else {
            emit(Response.Success(data = response.mapsList))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Same steps as getPropertyMaps, but it requests every map of the property without limit or
     * offset.
     */
    override fun getPropertyAllMaps(
        propertyId: Int,
    ): Flow<Response<List<Map>>> = flow {
        emit(Response.Loading)

        val userId = authRepo.getUserPreferences().userId
        Timber.d("User Id -> $userId")

        Timber.d("Property Id -> $propertyId")

        val userToken = authRepo.getApiRequestToken()

        if (userToken == null) {
            Timber.d("Error -> Api Request Token Not Found")
            emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
            return@flow
        }

        val token = "Bearer  $userToken"

        val response: GetMaps = try {
            apiInterface.getAllMapsByPropertyId(
                authentication = token,
                propertyId = propertyId
            )
        } catch (e: Throwable) {
            Timber.d("Error -> $e")
            emit(Response.Error(e.localizedMessage))
            return@flow
        }
        Timber.d("Response -> $response")

        if (response.error != null) {
            Timber.d("Request Error Code -> ${response.error}")
            emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
        } else {
            emit(Response.Success(data = response.mapsList))
        }
    }.flowOn(Dispatchers.IO)
}
