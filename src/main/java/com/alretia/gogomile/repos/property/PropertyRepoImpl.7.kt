package com.alretia.gogomile.repos.property

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.create.AddDocument
import com.alretia.gogomile.models.property.delete.DeleteDocument
import com.alretia.gogomile.network.ApiInterface
import com.alretia.gogomile.repos.auth.AuthRepo
import com.alretia.gogomile.utils.extensions.ResourceUtility
import com.alretia.gogomile.utils.response.Response
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

// Flows that upload a document to a property and delete a property document,
// emitting loading, success and error states while calling the API on the IO dispatcher.
class PropertyRepoImpl @Inject constructor(
    private val authRepo: AuthRepo,
    private val apiInterface: ApiInterface,
    private val resourceUtility: ResourceUtility
): PropertyRepo {

    override fun addPropertyDocument(
        name: String,
        file: File,
        propertyId: Int
    ): Flow<Response<AddDocument>> = flow {
        // Loading always comes first, so every collector sees it before any Error or Success.
        emit(Response.Loading)
        val userId = authRepo.getUserPreferences().userId
        Timber.d("User Id -> %s", userId)
        val apiToken = authRepo.getApiRequestToken()
        // Without a token the flow emits a not-logged-in error and completes without calling the
        // API.
        if (apiToken == null){
            Timber.d("Error -> Api Request Token Not Found")
            emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
            return@flow
        }
        val token = "Bearer  $apiToken"
        val fileReqBody = file.asRequestBody()
        // The form field is named "file" and uses the file's own name. The body has no media type
        // set.
        val multiPartFileBody = MultipartBody.Part.createFormData("file", file.name, fileReqBody)
        // Any exception from the call, including network or parse failures, becomes an Error
        // carrying its localized message, so collectors never see the flow fail.
        val response = runCatching {
            apiInterface.addDocumentToProperty(
                token = token,
                userId = userId,
                file = multiPartFileBody,
                documentName = name,
                propertyId = propertyId
            )
        }
        response.onSuccess { doc ->
            Timber.d("Response -> %s", doc.toString())
            // A response with a non-null error field still counts as a failure, and the user only
            // sees a generic message, with the code just logged. Success is emitted only when
            // error is null.
            doc.error?.let { errCode ->
                Timber.d("Request Error Code -> %s", errCode)
                emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
            }?: run {
                emit(Response.Success(doc))
            }
        }.onFailure { err ->
            Timber.d("Error -> %s", err)
            emit(Response.Error(err.localizedMessage))
        }

    }.flowOn(Dispatchers.IO)

    override fun deletePropertyDocument(
        documentId: Int
    ): Flow<Response<DeleteDocument>> = flow {
        emit(Response.Loading)
        val userId = authRepo.getUserPreferences().userId
        Timber.d("User Id -> %s", userId)
        val apiToken = authRepo.getApiRequestToken()
        if (apiToken == null){
            Timber.d("Error -> Api Request Token Not Found")
            emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
            return@flow
        }
        val token = "Bearer  $apiToken"

        val response = runCatching {
            apiInterface.deleteDocumentById(
                token = token,
                documentId = documentId
            )
        }
        response.onSuccess { doc ->
            Timber.d("Response -> %s", doc.toString())
            // Same rule as the upload: a non-null error field means failure.
            doc.error?.let { errCode ->
                Timber.d("Request Error Code -> %s", errCode)
                emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
            }?: run {
                emit(Response.Success(doc))
            }
        }.onFailure { err ->
            Timber.d("Error -> %s", err)
            emit(Response.Error(err.localizedMessage))
        }


    }.flowOn(Dispatchers.IO)
}
