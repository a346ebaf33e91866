package com.alretia.gogomile.repos.property

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.create.AddDrawing
import com.alretia.gogomile.models.property.delete.DeleteDrawing
import com.alretia.gogomile.models.property.display.Drawing
import com.alretia.gogomile.network.ApiInterface
import com.alretia.gogomile.repos.auth.AuthRepo
import com.alretia.gogomile.utils.extensions.ResourceUtility
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber
import java.io.File
import javax.inject.Inject

/**
 * Each call returns a cold flow that runs on Dispatchers.IO and emits Loading, then exactly one
 * Error or Success.
 */
class PropertyRepoImpl @Inject constructor(
    private val authRepo: AuthRepo,
    private val apiInterface: ApiInterface,
    private val resourceUtility: ResourceUtility
): PropertyRepo {

    /**
     * Adds Property Drawing.
     * @param file Property Drawing File
     * @param propertyId Property ID
     * @return Flow<Response<AddDrawing>>
     */
    override fun addPropertyDrawing(
        file: File,
        propertyId: Int
    ): Flow<Response<AddDrawing>> = flow {
        // Loading goes out first so collectors can show progress before auth lookups and network
        // work.
        emit(Response.Loading)

        val userId = authRepo.getUserPreferences().userId
        Timber.d("User Id -> %s", userId)

        // Without a stored token no request is made and the flow reports a not-logged-in error.
        val requestToken = authRepo.getApiRequestToken()
        if (requestToken == null) {
            Timber.d("Error -> Api Request Token Not Found")
            emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
            return@flow
        }
        val token = "Bearer  $requestToken"

        val requestBody =file.asRequestBody("image/*".toMediaType())
        val requestBodyMultipart = MultipartBody.Part.createFormData("image", file.name, requestBody)
        // Any exception from the call becomes an Error carrying the exception's localized message,
        // which may be null, and the flow ends there.
        val response = try { apiInterface.addDrawingToProperty(token, userId, requestBodyMultipart, propertyId) } catch (e: Throwable) {
            Timber.d("Error -> %s", e)
            return@flow emit(Response.Error(e.localizedMessage))
        }
        Timber.d("Response -> %s", response.toString())
        // A body with a non-null error field is reported with a generic message; the server's
        // error value is only logged.
        if (response.error != null) {
            Timber.d("Request Error Code -> %s", response.error)
            emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
            return@flow
        }
        emit(Response.Success(response))
    }.flowOn(Dispatchers.IO)

    /**
     * Deletes Property Drawing.
     * @param drawingId Drawing ID
     * @return Flow<Response<DeleteDrawing>>
     */
    override fun deletePropertyDrawing(drawingId: Int): Flow<Response<DeleteDrawing>> = flow {
        emit(Response.Loading)

        val userId = authRepo.getUserPreferences().userId
        Timber.d("User Id -> %s", userId)

        val requestToken = authRepo.getApiRequestToken()
        if (requestToken == null) {
            Timber.d("Error -> Api Request Token Not Found")
            emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
            return@flow
        }
        val token = "Bearer  $requestToken"

        val response = try { apiInterface.deleteDrawingById(token, drawingId) } catch (e: Throwable) {
            Timber.d("Error -> %s", e)
            return@flow emit(Response.Error(e.localizedMessage))
        }
        Timber.d("Response -> %s", response.toString())
        if (response.error != null) {
            Timber.d("Request Error Code -> %s", response.error)
            emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
            return@flow
        }
        emit(Response.Success(response))
    }.flowOn(Dispatchers.IO)

    /**
     * Retrieves Property Drawings.
     * @param limit Limit
     * @param offset Offset
     * @param propertyId Property ID
     * @return Flow<Response<List<Drawing>>>
     */
    override fun getPropertyDrawings(
        limit: Int,
        offset: Int,
        propertyId: Int
    ): Flow<Response<List<Drawing>>> = flow {
        emit(Response.Loading)

        val userId = authRepo.getUserPreferences().userId
        Timber.d("User Id -> %s", userId)

        if (authRepo.getApiRequestToken() == null) {
            Timber.d("Error -> Api Request Token Not Found")
            emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
            return@flow
        }
        val token = "Bearer  ${authRepo.getApiRequestToken()}"

        // The offset argument is a page index, not a row count: the server gets limit * offset as
        // its skip value, so limit 10 with offset 2 skips 20 drawings.
        val response = try { apiInterface.getPropertyDrawingsById(token, limit.toString(), (limit * offset).toString(), propertyId) } catch (e: Throwable) {
            Timber.d("Error -> %s", e)
            return@flow emit(Response.Error(e.localizedMessage))
        }
        Timber.d("Response -> %s", response.toString())
        if (response.error != null) {
            Timber.d("Request Error Code -> %s", response.error)
            emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
            return@flow
        }
        // Only the drawings list is passed on; the rest of the response is dropped.
        emit(Response.Success(response.drawings))
    }.flowOn(Dispatchers.IO)
}
