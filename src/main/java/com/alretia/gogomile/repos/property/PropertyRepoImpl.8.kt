package com.alretia.gogomile.repos.property

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.create.AddPhoto
import com.alretia.gogomile.models.property.delete.DeletePhoto
import com.alretia.gogomile.models.property.display.Document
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

/**
 * Runs property requests against the API, using the token from authRepo.
 */
class PropertyRepoImpl(
    internal val authRepo: AuthRepo,
    internal val propertyDao: PropertyDao,
    internal val propertyPhotoDao: PropertyPhotoDao,
    internal val propertyDocumentDao: PropertyDocumentDao,
    internal val propertyOwnerDao: PropertyOwnerDao,
    internal val apiInterface: ApiInterface,
    internal val resourceUtility: ResourceUtility
) : PropertyRepo {

    /**
     * Emits Loading, then exactly one Success or Error, and completes.
     */
    override fun getPropertyDocuments(
        limit: Int,
        offset: Int,
        propertyId: Int
    ): Flow<Response<MutableList<Document>>> =
        flow {

            emit(Response.Loading)

            val apiRequestToken = authRepo.getApiRequestToken()

            if (apiRequestToken == null) {

                Timber.d("Error -> Api Request Token Not Found")

                emit(
                    Response.Error(
                        resourceUtility.getString(
                            R.string.user_not_login_error
                        )
                    )
                )

                // Ends the flow here, so no request is sent without a token.
                return@flow
            }

            val token = "Bearer  $apiRequestToken"

            // Only the network call is wrapped, so the emits in onSuccess and onFailure run
            // outside runCatching, and an exception thrown by the collector is not turned into an
            // Error.
            kotlin.runCatching {
                // This call has no error-field check: any body that comes back is emitted as
                // Success.
                apiInterface.getPropertyDocuments(token, propertyId, limit, offset)
            }.onSuccess {

                Timber.d("Response -> %s", it.toString())

                emit(
                    Response.Success(
                        it
                    )
                )

            }.onFailure {

                Timber.d("Error -> %s", it)

                emit(
                    Response.Error(it.localizedMessage)
                )
            }

        }.flowOn(Dispatchers.IO)

    override fun addPropertyPhoto(file: File, propertyId: Int): Flow<Response<AddPhoto>> =
        flow {

            emit(Response.Loading)

            // The user id is read before the token check, so it is looked up and logged even when
            // the user is not logged in.
            val userId = authRepo.getUserPreferences().userId
            Timber.d("User Id -> %s", userId)

            val apiRequestToken = authRepo.getApiRequestToken()

            if (apiRequestToken == null) {

                Timber.d("Error -> Api Request Token Not Found")

                emit(
                    Response.Error(
                        resourceUtility.getString(
                            R.string.user_not_login_error
                        )
                    )
                )

                return@flow
            }

            val token = "Bearer  $apiRequestToken"

            // The body reads the file only when the request is written, so a missing or unreadable
            // file fails inside runCatching and becomes an Error.
            val reqFile = file.asRequestBody("image/*".toMediaType())

            val body = MultipartBody.Part.createFormData("image", file.name, reqFile)

            kotlin.runCatching {
                apiInterface.addPhotoToProperty(token, userId, body, propertyId)
            }.onSuccess {

                Timber.d("Response -> %s", it.toString())

                // A reply that arrives but has a non-null error field still fails; the server's
                // code is only logged, and the user sees a generic invalid-request message.
                if (it.error == null)
                    emit(
                        Response.Success(
                            it
                        )
                    )
                else {

                    Timber.d("Request Error Code -> %s", it.error)

                    emit(
                        Response.Error(
                            resourceUtility.getString(
                                R.string.invalid_api_request_error
                            )
                        )
                    )
                }

            }.onFailure {

                Timber.d("Error -> %s", it)

                emit(
                    Response.Error(it.localizedMessage)
                )
            }

        }.flowOn(Dispatchers.IO)

    override fun deletePropertyPhoto(photoId: Int): Flow<Response<DeletePhoto>> =
        flow {

            emit(Response.Loading)

            val userId = authRepo.getUserPreferences().userId
            Timber.d("User Id -> %s", userId)

            val apiRequestToken = authRepo.getApiRequestToken()

            if (apiRequestToken == null) {

                Timber.d("Error -> Api Request Token Not Found")

                emit(
                    Response.Error(
                        resourceUtility.getString(
                            R.string.user_not_login_error
                        )
                    )
                )

                return@flow
            }

            val token = "Bearer  $apiRequestToken"

            kotlin.runCatching {
                // Only the photo id is sent; the user id is just logged.
                apiInterface.deletePhotoById(token, photoId)
            }.onSuccess {

                Timber.d("Response -> %s", it.toString())

                if (it.error == null)
                    emit(
                        Response.Success(
                            it
                        )
                    )
                else {

                    Timber.d("Request Error Code -> %s", it.error)

                    emit(
                        Response.Error(
                            resourceUtility.getString(
                                R.string.invalid_api_request_error
                            )
                        )
                    )
                }

            }.onFailure {

                Timber.d("Error -> %s", it)

                emit(
                    Response.Error(it.localizedMessage)
                )
            }

        }.flowOn(Dispatchers.IO)

}
