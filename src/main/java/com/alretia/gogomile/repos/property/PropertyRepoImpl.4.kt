package com.alretia.gogomile.repos.property

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.create.AddMap
import com.alretia.gogomile.models.property.delete.DeleteProperty
import com.alretia.gogomile.models.property.display.Property
import com.alretia.gogomile.network.ApiInterface
import com.alretia.gogomile.repos.auth.AuthRepo
import com.alretia.gogomile.utils.extensions.ResourceUtility
import com.alretia.gogomile.utils.response.Response
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

// Property repository: delete, list and map-upload requests, each returned as
// a Flow that reports loading, success and error responses.
class PropertyRepoImpl(
    private val authRepo: AuthRepo,
    private val apiInterface: ApiInterface,
    private val resourceUtility: ResourceUtility
): PropertyRepo {

    /**
     * Emits Loading first, then exactly one Error or Success. A missing token ends the flow after
     * its Error, and no request is sent.
     */
    override fun deleteProperty(propertyId: Int): Flow<Response<DeleteProperty>> {
        // The flow is cold, so nothing runs until it is collected, and each collection repeats the
        // delete request. flowOn moves the preference reads and the network call onto
        // Dispatchers.IO.
        return flow{

            // Emit loading state.
            emit(Response.Loading)

            // Get user id from preferences.
            val userId = authRepo.getUserPreferences()
                .userId
            // The user id is only logged here. The delete request carries just the token and the
            // property id.
            Timber.d("User Id -> %s", userId)

            // Get api request token from preferences.
            val apiToken =  authRepo.getApiRequestToken()

            // Check api token is null or not.
            if(apiToken == null) {
                // Log error.
                Timber.d("Error -> Api Request Token Not Found")

                // Emit api request error.
                emit(Response.Error(resourceUtility.getString(
                    R.string.user_not_login_error)
                ))

                // Return from the flow builder.
                return@flow
            }

            // Create a bearer token.
            val bearerToken = "Bearer  $apiToken"

            // Perform api request safely.
            val result = runCatching {
                // runCatching turns any exception thrown by the call into a failure result, so the
                // collector receives an Error emission instead of an exception.
                apiInterface.deletePropertyById(bearerToken, propertyId)
            }

            // Emit api response.
            when{
                // Api request succeeded.
                result.isSuccess ->{

                    // Get response from the result.
                    val response =  result.getOrThrow()

                    // Log response.
                    Timber.d("Response -> %s", response.toString())

                    // If error code is equal to null.
                    if(response.error == null) {
                        // Emit api request success.
                        emit(Response.Success(response))
                    }
                    // If error code is equal to not null.
                    else {
                        // Get error code from the response.
                        val error = response.error.toInt()

                        // Log error.
                        Timber.d("Request Error Code -> %s", error)

                        // Emit api request error.
                        emit(Response.Error(resourceUtility.getString(
                            R.string.invalid_api_request_error)
                        ))
                    }
                }
                // Api request failed.
                result.isFailure ->{

                    // Get error from the result.
                    val error = result.exceptionOrNull()

                    // Log error.
                    Timber.d("Error -> %s", error)

                    // Emit api request error.
                    emit(Response.Error(error!!.localizedMessage))
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Unlike the other methods, the flow body comes from getPropertiesBlock. Note that it takes
     * offset before limit, which is the reverse of this method's parameter order.
     */
    override fun getProperties(limit: Int, offset: Int): Flow<Response<List<Property>>> {
        // flowOn applies to everything upstream, so the block runs on Dispatchers.IO like the
        // other requests.
        return flow(getPropertiesBlock(offset, this, limit)).flowOn(Dispatchers.IO)
    }

    /**
     * Uploads the file together with the latLngs string as given, and reports Loading, Success and
     * Error in the same way as deleteProperty.
     */
    override fun addPropertyMap(file: File, latLngs: String, propertyId: Int): Flow<Response<AddMap>> {
        return flow{
            // Emit loading state.
            emit(Response.Loading)

            // Get user id from preferences.
            val userId = authRepo.getUserPreferences()
                .userId
            // Unlike deleteProperty, the user id is also sent as a field of this request.
            Timber.d("User Id -> %s",userId)

            // Get api request token from preferences.
            val apiToken =  authRepo.getApiRequestToken()

            // Check api token is null or not.
            if(apiToken == null) {
                // Log error.
                Timber.d("Error -> Api Request Token Not Found")

                // Emit api request error.
                emit(Response.Error(resourceUtility.getString(
                    R.string.user_not_login_error)
                ))

                // Return from the flow builder.
                return@flow
            }

            // Create bearer token
            val bearerToken = "Bearer  $apiToken"

            // Create request body
            val requestBody = file.asRequestBody("image/*".toMediaType())
            val imagePart = MultipartBody.Part.createFormData("image", file.name, requestBody)

            // Perform api request safely.
            val result = runCatching {
                // A failure to read the file while writing the request also ends up here and
                // becomes an Error emission.
                apiInterface.addMapToProperty(
                    bearerToken,
                    userId,
                    imagePart,
                    latLngs,
                    propertyId
                )
            }

            // Emit api response.
            when{
                // Api request succeeded.
                result.isSuccess ->{

                    // Get response from the result.
                    val response =  result.getOrThrow()

                    // Log response.
                    Timber.d("Response -> %s", response.toString())

                    // If error code is equal to null.
                    if(response.error == null) {
                        // Emit api request success.
                        emit(Response.Success(response))
                    }
                    // If error code is equal to not null.
                    else {
                        // Get error code from the response.
                        val error = response.error.toInt()

                        // Log error.
                        Timber.d("Request Error Code -> %s", error)

                        // Emit api request error.
                        emit(Response.Error(resourceUtility.getString(
                            R.string.invalid_api_request_error)
                        ))
                    }
                }
                // Api request failed.
                result.isFailure ->{

                    // Get error from the result.
                    val error = result.exceptionOrNull()

                    // Log error.
                    Timber.d("Error -> %s", error)

                    // Emit api request error.
                    emit(Response.Error(error!!.localizedMessage))
                }
            }
        }.flowOn(Dispatchers.IO)
    }
}
