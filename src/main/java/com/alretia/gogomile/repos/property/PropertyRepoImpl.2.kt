package com.alretia.gogomile.repos.property

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.create.AddProperty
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
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

class PropertyRepoImpl(
    private val authRepo: AuthRepo,
    private val apiInterface: ApiInterface,
    private val resourceUtility: ResourceUtility
) : PropertyRepo {

    /**
     * Emits Loading first, then exactly one Success or Error. The body runs on Dispatchers.IO.
     */
    override fun addProperty(
        area: Double,
        perimeter: Double,
        city: String,
        country: String,
        lat: Double,
        long: Double,
        file: File,
        type: String,
        name: String
    ): Flow<Response<AddProperty>> = flow<Response<AddProperty>> {

        emit(Response.Loading)

        val userId = authRepo.getUserPreferences().userId
        Timber.d("User Id -> %s", userId)

        val apiToken = authRepo.getApiRequestToken()


        if (apiToken == null) {
            Timber.d("Error -> Api Request Token Not Found")
            emit(
                Response.Error(
                    resourceUtility.getString(R.string.user_not_login_error)
                )
            )
            // Stops before any request is built, so the collector sees only Loading and then this
            // Error.
            return@flow
        }


        val requestToken = "Bearer  ${apiToken}"

        // The file is read when the request is sent, not here, under the form field "image".
        val requestFile: RequestBody = file.asRequestBody("image/*".toMediaType())
        val body: MultipartBody.Part =
            MultipartBody.Part.createFormData("image", file.name, requestFile)

        // runCatching turns thrown network or HTTP exceptions into a Result, so they reach the
        // collector as an Error instead of ending the flow with an exception.
        val callApi = runCatching {
            apiInterface.uploadProperty(
                requestToken,
                userId,
                body,
                name,
                type,
                lat,
                long,
                city,
                country,
                area,
                perimeter

            )
        }

        if (callApi.isSuccess) {

            val result = callApi.getOrThrow()

            Timber.d("Response -> %s", result.toString())

            // A call that succeeds but carries a non-null error field still counts as a failure;
            // only the server's code is logged, and the user gets a generic message.
            if (result.error == null) {
                emit(Response.Success(result))
            } else {
                Timber.d("Request Error Code -> %s", result.error)
                emit(
                    Response.Error(
                        resourceUtility.getString(R.string.invalid_api_request_error)
                    )
                )
            }

        } else {
            callApi.exceptionOrNull()?.let {
                Timber.d("Error -> %s", it)
                emit(Response.Error(it.localizedMessage))
            }

        }

    }.flowOn(Dispatchers.IO)


}
