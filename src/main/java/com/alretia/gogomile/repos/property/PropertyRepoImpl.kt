/*
 * Turns each property request into a cold Flow of Response for the caller to collect. The methods
 * written out here read the user id and API token from authRepo, call the matching apiInterface
 * method with a bearer header, and then emit one Success or Error. A missing token ends the flow
 * after an Error carrying the not-logged-in string, and no request is made. A reply with a
 * non-null error field becomes an Error with the generic invalid-request string, while a thrown
 * exception becomes an Error with its localized message. Uploads first wrap a File in a multipart
 * part, and the paged reads for properties, documents, photos, reminders and notes hand their
 * whole body to emit helpers.
 */
package com.alretia.gogomile.repos.property

import com.alretia.gogomile.R
import com.alretia.gogomile.models.property.create.AddDocument
import com.alretia.gogomile.models.property.create.AddDrawing
import com.alretia.gogomile.models.property.create.AddMap
import com.alretia.gogomile.models.property.create.AddNote
import com.alretia.gogomile.models.property.create.AddPhoto
import com.alretia.gogomile.models.property.create.AddProperty
import com.alretia.gogomile.models.property.create.AddReminder
import com.alretia.gogomile.models.property.delete.DeleteDocument
import com.alretia.gogomile.models.property.delete.DeleteDrawing
import com.alretia.gogomile.models.property.delete.DeleteMap
import com.alretia.gogomile.models.property.delete.DeleteNote
import com.alretia.gogomile.models.property.delete.DeletePhoto
import com.alretia.gogomile.models.property.delete.DeleteProperty
import com.alretia.gogomile.models.property.delete.DeleteReminder
import com.alretia.gogomile.models.property.display.Document
import com.alretia.gogomile.models.property.display.Drawing
import com.alretia.gogomile.models.property.display.GetMaps
import com.alretia.gogomile.models.property.display.Map
import com.alretia.gogomile.models.property.display.Note
import com.alretia.gogomile.models.property.display.Photo
import com.alretia.gogomile.models.property.display.Property
import com.alretia.gogomile.models.property.display.Reminder
import com.alretia.gogomile.models.property.update.UpdateNote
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
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

/**
 * Wraps the property requests (properties and their drawings, maps, documents, photos, notes and
 * reminders) as flows of Response.
 */
class PropertyRepoImpl(
    internal val authRepo: AuthRepo,
    internal val apiInterface: ApiInterface,
    internal val resourceUtility: ResourceUtility
) : PropertyRepo {

    /**
     * Pages through a property's drawings. No flowOn is applied here, unlike the upload and delete
     * methods, so the body runs in the collector's coroutine context.
     */
    override fun getPropertyDrawings(
        drawingLimit: Int,
        drawingOffset: Int,
        propertyId: Int,
    ): Flow<Response<List<Drawing>>> =
        flow {
            emit(Response.Loading)
            if (drawingOffset == 0) {
                emit(Response.Loading)
            }
            // check user id
            val userId = authRepo.getUserPreferences().userId
            // In this method the user id is only logged; it is not sent with the request.
            Timber.d("User Id -> %s", userId)
            Timber.d("Property Id -> %s", propertyId)
            // get api request token
            val requestToken = authRepo.getApiRequestToken()
            // A null token means there is no session. The collector gets one Error with the
            // not-logged-in string, and the flow completes before any header or request is built.
            if (requestToken == null) {
                Timber.d("Error -> Api Request Token Not Found")
                emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
                return@flow
            }
            // request
            val token = "Bearer  $requestToken"
            // runCatching turns any exception thrown by the call into a failed Result. That Result
            // is emitted as an Error below instead of escaping the flow and failing the collector.
            val response = runCatching {
                // The arguments go in the order token, offset, limit, property id, which is not
                // this method's order. For example, getPropertyDrawings(10, 20, 5) sends offset
                // 20, limit 10 and property 5.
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
                // The server reports failure through the body's error field. Any non-null value
                // becomes an Error with the generic invalid-request string, and the code itself
                // only goes to the log. When it is null, the drawing list is passed on as Success.
                body.error?.let { er ->
                    // print error
                    Timber.d("Request Error Code -> %s", er)
                    emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
                } ?: run {
                    emit(Response.Success(body.drawingList))
                }
            }
            // onSuccess and onFailure are inline, so emit, a suspend call, is allowed inside them.
            // Only one of the two blocks runs, because a Result holds either a value or an
            // exception.
            response.onFailure {
                Timber.d("Error -> %s", it)
                emit(Response.Error(it.localizedMessage))
            }
        }

    /**
     * Follows the same steps as the drawing request but for maps. It also has no flowOn, so it
     * runs in the collector's context.
     */
    override fun getPropertyMaps(
        mapLimit: Int,
        mapOffset: Int,
        propertyId: Int,
    ): Flow<Response<List<Map>>> =
        flow {
            // Loading is emitted only for the first page. With mapOffset 0 the collector sees
            // Loading and then the result, while with mapOffset 10 the first and only emission is
            // the Success or Error.
            if (mapOffset == 0) {
                emit(Response.Loading)
            }
            // check user id
            val userId = authRepo.getUserPreferences().userId
            Timber.d("User Id -> %s", userId)
            Timber.d("Property Id -> %s", propertyId)
            // get api request token
            val requestToken = authRepo.getApiRequestToken()
            if (requestToken == null) {
                Timber.d("Error -> Api Request Token Not Found")
                emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
                return@flow
            }
            // request
            val token = "Bearer  $requestToken"
            val response = runCatching {
                // As with drawings, offset is passed before limit.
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

    /**
     * Creates a property by uploading an image together with its location, measures, name and
     * type. flowOn(Dispatchers.IO) runs the whole body, including the request, on the IO
     * dispatcher.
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

        // Unlike the read and delete methods, this method sends userId to the server as part of
        // the upload.
        val userId = authRepo.getUserPreferences().userId
        Timber.d("User Id -> %s", userId)

        val apiToken = authRepo.getApiRequestToken()


        // When the token is missing, the Error is emitted before the file is wrapped, so nothing
        // about the file is touched.
        if (apiToken == null) {
            Timber.d("Error -> Api Request Token Not Found")
            emit(
                Response.Error(
                    resourceUtility.getString(R.string.user_not_login_error)
                )
            )
            return@flow
        }


        val requestToken = "Bearer  ${apiToken}"

        // asRequestBody wraps the file without reading it here. Its bytes are read when the
        // request body is written, which happens inside the runCatching call below. The part is
        // named "image", carries the file's own name and uses the wildcard image media type.
        val requestFile: RequestBody = file.asRequestBody("image/*".toMediaType())
        val body: MultipartBody.Part =
            MultipartBody.Part.createFormData("image", file.name, requestFile)

        // The arguments are positional and follow the API's order: token, user id, image, name,
        // type, lat, long, city, country, area, perimeter. This differs from this method's
        // parameter order, so any change to either list must be matched up by hand.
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

            // getOrThrow cannot throw here because isSuccess was checked first.
            val result = callApi.getOrThrow()

            Timber.d("Response -> %s", result.toString())

            // A null error field is the only case that counts as success; the full AddProperty
            // reply is emitted, not just part of it.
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
            // On failure, exceptionOrNull is non-null, so this let block always runs and emits the
            // exception's localized message.
            callApi.exceptionOrNull()?.let {
                Timber.d("Error -> %s", it)
                emit(Response.Error(it.localizedMessage))
            }

        }

    }.flowOn(Dispatchers.IO)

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
                return@flow
            }
            val apiToken = "Bearer  $tokenApi"
            // imagePart stays null when no file is given, and null is then passed to the API in
            // place of an image. A non-null file becomes an "image" part, built the same way as in
            // addProperty.
            var imagePart: MultipartBody.Part? = null
            file?.let {
                val fileRequestBody = it.asRequestBody("image/*".toMediaType())
                imagePart = MultipartBody.Part.createFormData("image", it.name, fileRequestBody)
            }

            runCatching {
                // Only imagePart is passed by name, and it sits in its own position. The rest are
                // positional: user id, then property id, name, type, lat, lng, city name, country
                // name, area and perimeter.
                apiInterface.updateProperty(
                    apiToken,
                    imagePart = imagePart,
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
                // The when switches on the reply's error field. null emits the whole
                // UpdateProperty reply as Success, and any other value emits the generic
                // invalid-request Error.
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
                // A thrown exception reaches the collector only as its localized message; the
                // exception itself is only logged.
                emit(Response.Error(e.localizedMessage))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Deletes a property by id. Only the bearer header and the property id go to the server.
     */
    override fun deleteProperty(propertyId: Int): Flow<Response<DeleteProperty>> {
        return flow{

            // Emit loading state.
            emit(Response.Loading)

            // Get user id from preferences.
            val userId = authRepo.getUserPreferences()
                .userId
            // The user id is read and logged but is not part of the delete request.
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
                // Any exception from this call is held in the Result, so the when below sees
                // either isSuccess or isFailure, never both.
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
                        val error = response.error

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
     * Unlike the other methods, the flow body comes from emitProperties. Note that it takes
     * offset before limit, which is the reverse of this method's parameter order.
     */
    override fun getProperties(limit: Int, offset: Int): Flow<Response<List<Property>>> {
        // Inside flow, a plain this would be the FlowCollector. this@PropertyRepoImpl passes the
        // repository instead, which is what gives the helper its authRepo, apiInterface and
        // resourceUtility.
        return flow { emitProperties(offset, limit, this@PropertyRepoImpl) }.flowOn(Dispatchers.IO)
    }

    /**
     * Adds a map to a property. The image is sent as an "image" part, along with the latLngs
     * string exactly as given and the property id; latLngs is not checked or parsed here.
     */
    override fun addPropertyMap(file: File, latLngs: String, propertyId: Int): Flow<Response<AddMap>> {
        return flow{
            // Emit loading state.
            emit(Response.Loading)

            // Get user id from preferences.
            val userId = authRepo.getUserPreferences()
                .userId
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
            // The part is built the same way as in the other image uploads: field "image", the
            // file's own name and the wildcard image media type.
            val imagePart = MultipartBody.Part.createFormData("image", file.name, requestBody)

            // Perform api request safely.
            val result = runCatching {
                // The argument order is token, user id, image part, latLngs, property id.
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
                        val error = response.error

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
     * Deletes one map by id. It uses try/catch rather than runCatching but produces the same
     * outcomes: Loading, then a single Success or Error.
     */
    override fun deletePropertyMap(mapId: Int): Flow<Response<DeleteMap>> = flow {
        emit(Response.Loading)

        // The user id is only logged here; the delete sends just the token and the map id.
        val userId = authRepo.getUserPreferences().userId
        Timber.d("User Id -> $userId")

        val userToken = authRepo.getApiRequestToken()

        if (userToken == null) {
            Timber.d("Error -> Api Request Token Not Found")
            emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
            return@flow
        }

        val token = "Bearer  $userToken"

        // The catch emits the exception's message and returns from the flow, so the code after it
        // only runs with a real DeleteMap reply.
        val response: DeleteMap = try {
            apiInterface.deleteMapById(token, mapId)
        } catch (e: Throwable) {
            Timber.d("Error -> $e")
            emit(Response.Error(e.localizedMessage))
            return@flow
        }
        Timber.d("Response -> $response")

        // A non-null error is logged and replaced by the generic invalid-request string. The
        // DeleteMap reply is emitted as Success only when error is null.
        if (response.error != null) {
            Timber.d("Request Error Code -> ${response.error}")
            emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
        } else {
            emit(Response.Success(data = response))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Fetches every map of a property in one request, with no limit or offset. Unlike the paged
     * getPropertyMaps, it always emits Loading first and runs on the IO dispatcher.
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

        // token and propertyId are passed by name, so their order here does not depend on the API
        // method's parameter order.
        val response: GetMaps = try {
            apiInterface.getAllMapsByPropertyId(
                token = token,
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
            // Only mapsList from the GetMaps reply is emitted, not the whole reply object.
            emit(Response.Success(data = response.mapsList))
        }
    }.flowOn(Dispatchers.IO)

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

        val requestBody =file.asRequestBody("image/*".toMediaType())
        val requestBodyMultipart = MultipartBody.Part.createFormData("image", file.name, requestBody)
        // The catch branch ends in return@flow emit(...), which emits the Error and leaves the
        // flow in one step. Because return has type Nothing, response takes only the API reply's
        // type.
        val response = try { apiInterface.addDrawingToProperty(token, userId, requestBodyMultipart, propertyId) } catch (e: Throwable) {
            Timber.d("Error -> %s", e)
            return@flow emit(Response.Error(e.localizedMessage))
        }
        Timber.d("Response -> %s", response.toString())
        // The early return means the Success line at the end is reached only when error is null.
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

        // Follows the same pattern as addPropertyDrawing: a caught exception emits its message and
        // ends the flow, so response below is always a real reply.
        val response = try { apiInterface.deleteDrawingById(token, drawingId) } catch (e: Throwable) {
            Timber.d("Error -> %s", e)
            return@flow emit(Response.Error(e.localizedMessage))
        }
        Timber.d("Response -> %s", response.toString())
        // A non-null error emits the generic invalid-request string and returns, so at most one
        // Error or Success follows Loading.
        if (response.error != null) {
            Timber.d("Request Error Code -> %s", response.error)
            emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
            return@flow
        }
        emit(Response.Success(response))
    }.flowOn(Dispatchers.IO)

    /**
     * Uploads a document to a property under the given name. The file goes in a "file" part, and
     * the name travels as a separate argument.
     */
    override fun addPropertyDocument(
        name: String,
        file: File,
        propertyId: Int
    ): Flow<Response<AddDocument>> = flow {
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
        // asRequestBody() is called with no media type, so unlike the image uploads this part
        // carries no content type of its own.
        val fileReqBody = file.asRequestBody()
        val multiPartFileBody = MultipartBody.Part.createFormData("file", file.name, fileReqBody)
        val response = runCatching {
            apiInterface.addDocumentToProperty(
                token = token,
                userId = userId,
                documentPart = multiPartFileBody,
                documentName = name,
                propertyId = propertyId
            )
        }
        response.onSuccess { doc ->
            Timber.d("Response -> %s", doc.toString())
            // In this ?.let ?: run pair, the let block's value is the Unit returned by emit, which
            // is non-null. The run branch therefore runs only when error is null, and exactly one
            // emit happens.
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

    /**
     * Deletes a document by id. The user id is read and logged, but only the token and the
     * document id are sent.
     */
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
            // Uses the same ?.let ?: run split as addPropertyDocument: Error for any non-null
            // code, Success with the DeleteDocument reply otherwise.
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

    /**
     * Emits Loading (twice for the first page), then exactly one Success or Error, and completes.
     */
    override fun getPropertyDocuments(
        limit: Int,
        offset: Int,
        propertyId: Int
    ): Flow<Response<List<Document>>> =
        flow {
            // The helper receives offset, property id, limit and then the repository. This order
            // differs from this method's own limit, offset, property id, so the arguments must be
            // mapped by position with care.
            emitPropertyDocuments(offset, propertyId, limit, this@PropertyRepoImpl)
        }.flowOn(Dispatchers.IO)

    /**
     * Uploads a photo to a property as an "image" part, along with the user id and the property
     * id.
     */
    override fun addPropertyPhoto(file: File, propertyId: Int): Flow<Response<AddPhoto>> =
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

            val reqFile = file.asRequestBody("image/*".toMediaType())

            val body = MultipartBody.Part.createFormData("image", file.name, reqFile)

            kotlin.runCatching {
                // The argument order is token, user id, image part, property id.
                apiInterface.addPhotoToProperty(token, userId, body, propertyId)
            }.onSuccess {

                Timber.d("Response -> %s", it.toString())

                // The success branch is a single emit without braces; any other error value falls
                // to the else block, which emits the generic invalid-request string.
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

    /**
     * Deletes a photo by id. The user id is only logged, and the call sends the token and the
     * photo id.
     */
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
                // kotlin.runCatching is the same standard function used unqualified elsewhere in
                // this class.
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

    override fun getPropertyPhotos(limit: Int, offset: Int, propertyId: Int): Flow<Response<List<Photo>>> {
        return flow<Response<List<Photo>>> {
            // Here the collector itself (the flow's this) is passed first, followed by offset,
            // property id and limit. The explicit type argument on flow fixes the emitted type as
            // Response<List<Photo>>.
            emitPropertyPhotos(this, offset, propertyId, limit)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Adds a reminder with a name and a date given as a Long; the date is passed on to the API
     * unchanged.
     */
    override fun addPropertyReminder(name: String, date: Long, propertyId: Int): Flow<Response<AddReminder>> {
        return flow<Response<AddReminder>> {
            emit(Response.Loading)
            val userId = authRepo.getUserPreferences().userId
            Timber.d("User Id -> %s", userId)
            val userApiToken = authRepo.getApiRequestToken()

            if (userApiToken == null) {
                Timber.d("Error -> Api Request Token Not Found")
                // return@flow emit(...) emits the not-logged-in Error and leaves the flow body in
                // one expression.
                return@flow emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
            }
            runCatching {
                // The bearer header is built inline in the call rather than in a local value. The
                // argument order is token, user id, date, name, property id.
                apiInterface.addReminderToProperty("Bearer  $userApiToken", userId, date, name, propertyId)
            }.onSuccess {
                Timber.d("Response -> %s", it.toString())
                // onSuccess is inline, so return@flow inside it leaves the whole flow body. After
                // an error code, only the Error is emitted and the Success line below is never
                // reached.
                it.error?.let { errorCode ->
                    Timber.d("Request Error Code -> %s", errorCode)
                    return@flow emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
                }

                return@flow emit(Response.Success(data = it))
            }.onFailure {
                Timber.d("Error -> %s", it)
                // The return@flow here has nothing left to skip, since this is the last statement
                // of the flow.
                return@flow emit(Response.Error(it.localizedMessage))
            }

        }.flowOn(Dispatchers.IO)
    }

    override fun getPropertyReminders(limit: Int, offset: Int, propertyId: Int): Flow<Response<List<Reminder>>> {
        return flow<Response<List<Reminder>>> {
            // The repository instance is passed first, then offset, property id and limit. This
            // matches the documents helper in using the repository, but not in argument order.
            emitPropertyReminders(this@PropertyRepoImpl, offset, propertyId, limit)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Deletes a reminder by id. The user id is only logged; token and reminderId are passed by
     * name.
     */
    override fun deletePropertyReminder(reminderId: Int): Flow<Response<DeleteReminder>> = flow {

        emit(Response.Loading)

        val userId = authRepo.getUserPreferences().userId

        Timber.d("User Id -> $userId")

        val apiRequestToken = authRepo.getApiRequestToken()

        if (apiRequestToken == null) {

            Timber.d("Error -> Api Request Token Not Found")

            val errorMessage = resourceUtility.getString(R.string.user_not_login_error)

            emit(Response.Error(errorMessage))

            return@flow
        }

        val authToken = "Bearer  $apiRequestToken"

        // If the call throws, the catch emits the message and returns, so response below always
        // holds a reply.
        val response = try {
            apiInterface.deleteReminderById(
                token = authToken,
                reminderId = reminderId
            )
        } catch (e: Throwable) {

            Timber.d("Error -> $e")

            emit(Response.Error(e.localizedMessage))

            return@flow
        }

        Timber.d("Response -> $response")

        // Reading error once into a local lets the same value be both null-checked and logged.
        val responseError = response.error

        if (responseError != null) {
            Timber.d("Request Error Code -> $responseError")

            val invalidApiRequestErrorMessage =
                resourceUtility.getString(R.string.invalid_api_request_error)

            emit(Response.Error(invalidApiRequestErrorMessage))
        } else {
            emit(Response.Success(response))
        }


    }.flowOn(Dispatchers.IO)

    /**
     * Adds a text note to a property, sending the current user id, the content and the property
     * id.
     */
    override fun addPropertyNote(
        content: String,
        propertyId: Int
    ): Flow<Response<AddNote>> = flow {

        emit(Response.Loading)

        // The current user's id is sent as userId for the new note.
        val userId = authRepo.getUserPreferences().userId

        Timber.d("User Id -> $userId")

        val apiRequestToken = authRepo.getApiRequestToken()

        if (apiRequestToken == null) {

            Timber.d("Error -> Api Request Token Not Found")

            val errorMessage = resourceUtility.getString(R.string.user_not_login_error)

            emit(Response.Error(errorMessage))

            return@flow
        }

        val authToken = "Bearer  $apiRequestToken"

        val response = try {
            // Named arguments tie each value to its API parameter regardless of the API's declared
            // order.
            apiInterface.addNoteToProperty(
                token = authToken,
                userId = userId,
                content = content,
                propertyId = propertyId
            )
        } catch (e: Throwable) {

            Timber.d("Error -> $e")

            emit(Response.Error(e.localizedMessage))

            return@flow
        }

        Timber.d("Response -> $response")

        val responseError = response.error

        // A non-null error emits the generic invalid-request string; otherwise the whole AddNote
        // reply is emitted as Success.
        if (responseError != null) {
            Timber.d("Request Error Code -> $responseError")

            val invalidApiRequestErrorMessage =
                resourceUtility.getString(R.string.invalid_api_request_error)

            emit(Response.Error(invalidApiRequestErrorMessage))
        } else {
            emit(Response.Success(response))
        }


    }.flowOn(Dispatchers.IO)

    override fun getPropertyNotes(
        limit: Int,
        offset: Int,
        propertyId: Int
    ): Flow<Response<List<Note>>> = flow {
        // As with photos, the collector (this) is passed first, then offset, property id and
        // limit.
        emitPropertyNotes(this, offset, propertyId, limit)
    }.flowOn(Dispatchers.IO)

    /**
     * Replaces the content of an existing note found by noteId. The user id is only logged and not
     * sent.
     */
    override fun updatePropertyNote(
        content: String,
        noteId: Int
    ): Flow<Response<UpdateNote>> = flow {

        emit(Response.Loading)
        val userId = authRepo.getUserPreferences().userId
        Timber.d("User Id -> %s", userId)
        val apiRequestToken = authRepo.getApiRequestToken()

        if (apiRequestToken == null) {
            Timber.d("Error -> Api Request Token Not Found")
            emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
            return@flow
        }

        val token = "Bearer  $apiRequestToken"

        val result = runCatching {
            // The argument order is token, note id, content.
            apiInterface.updateNoteById(
                token,
                noteId,
                content
            )
        }

        // This if handles a reply, and the onFailure below handles a thrown exception. Because a
        // Result is one or the other, exactly one Success or Error follows Loading.
        if (result.isSuccess) {
            val response = result.getOrThrow()

            Timber.d("Response -> %s", response.toString())
            val errorCode = response.error
            // No error -> successful
            if (errorCode == null) {
                emit(Response.Success(response))
            } else {
                Timber.d("Request Error Code -> %s", errorCode)
                // Send the exceptions to the viewmodel in appropriate error message
                val errorMessage =
                    resourceUtility.getString(R.string.invalid_api_request_error)
                emit(Response.Error(errorMessage))

            }

        }

        // onFailure does nothing when the call succeeded, so it adds no second emission after the
        // branch above.
        result.onFailure {
            Timber.d("Error -> %s", it)
            // Send the exceptions to the viewmodel in appropriate error message
            emit(Response.Error(it.localizedMessage))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Deletes a note by id with the same steps as updatePropertyNote, sending only the token and
     * the note id.
     */
    override fun deletePropertyNotes(noteId: Int): Flow<Response<DeleteNote>> = flow {

        emit(Response.Loading)
        val userId = authRepo.getUserPreferences().userId
        Timber.d("User Id -> %s", userId)
        val apiRequestToken = authRepo.getApiRequestToken()

        if (apiRequestToken == null) {
            Timber.d("Error -> Api Request Token Not Found")
            emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
            return@flow
        }

        val token = "Bearer  $apiRequestToken"

        val result = runCatching {
            apiInterface.deleteNoteById(
                token,
                noteId
            )
        }

        // getOrThrow cannot throw inside this branch, because isSuccess was checked first.
        if (result.isSuccess) {
            val response = result.getOrThrow()

            Timber.d("Response -> %s", response.toString())
            val errorCode = response.error
            // No error -> successful
            if (errorCode == null) {
                emit(Response.Success(response))
            } else {
                Timber.d("Request Error Code -> %s", errorCode)
                // Send the exceptions to the viewmodel in appropriate error message
                val errorMessage =
                    resourceUtility.getString(R.string.invalid_api_request_error)
                emit(Response.Error(errorMessage))

            }

        }

        // This emits only when the call threw. Its message is the exception's localized message,
        // not a string from resources.
        result.onFailure {
            Timber.d("Error -> %s", it)
            // Send the exceptions to the viewmodel in appropriate error message
            emit(Response.Error(it.localizedMessage))
        }
    }.flowOn(Dispatchers.IO)

}
