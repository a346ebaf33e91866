package com.alretia.gogomile.repos.property

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.update.UpdateProperty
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

class PropertyRepoImpl(
    private val authRepo: AuthRepo,
    private val apiInterface: ApiInterface,
    private val resourceUtility: ResourceUtility
) : PropertyRepo {

    // Uploads an optional image with the property details and emits loading, success or error responses.
    override fun updateProperty(
        propertyId: Int,
        area: Double,
        perimeter: Double,
        cityName: String,
        countryName: String,
        lat: Double,
        lng: Double,
        file: File?,
        type: String,
        name: String
    ): Flow<Response<UpdateProperty>> {
        // flowOn(Dispatchers.IO) runs the token read, file access and network call off the
        // collector's thread.
        return flow {
            emit(Response.Loading)
            val userId = authRepo.getUserPreferences().userId
            Timber.d("User Id -> %s", userId)

            val tokenApi = authRepo.getApiRequestToken()
            if (tokenApi == null) {
                Timber.d("Error -> Api Request Token Not Found")
                emit(
                    Response.Error(
                        resourceUtility.getString(R.string.user_not_login_error)
                    )
                )
                // Without a token the flow ends here and no request is sent.
                return@flow
            }
            val apiToken = "Bearer  $tokenApi"
            // Stays null without a file, so the update is sent with no image.
            var imagePart: MultipartBody.Part? = null
            file?.let {
                val fileRequestBody = it.asRequestBody("image/*".toMediaType())
                imagePart = MultipartBody.Part.createFormData("image", it.name, fileRequestBody)
            }

            runCatching {
                apiInterface.updateProperty(
                    apiToken,
                    image = imagePart,
                    userId,
                    propertyId,
                    name,
                    type,
                    lat,
                    lng,
                    cityName,
                    countryName,
                    area,
                    perimeter
                )
            }.onSuccess { response ->
                Timber.d("Response -> %s", response.toString())
                // A returned body with a non-null error still counts as a failure; the code is
                // only logged and the user sees a generic message.
                when (response.error) {
                    null -> {
                        emit(Response.Success(response))
                    }
                    else -> {
                        val error = response.error
                        Timber.d("Request Error Code -> %s", error)
                        emit(
                            Response.Error(
                                resourceUtility.getString(R.string.invalid_api_request_error)
                            )
                        )
                    }
                }
            }.onFailure { e ->
                Timber.d("Error -> %s", e)
                // Thrown exceptions, such as network failures, surface with their own message.
                emit(Response.Error(e.localizedMessage))
            }
        }.flowOn(Dispatchers.IO)
    }
}
