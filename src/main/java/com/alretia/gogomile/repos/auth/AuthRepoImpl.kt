/*
 * Signs a user in with Google, registers that account with the backend's social login, and stores
 * the returned request token and user (as JSON) in SharedPreferences. Each network operation
 * returns a cold Flow that first emits Loading and then a Success carrying the user or an Error
 * carrying a message, with its work moved to Dispatchers.IO through flowOn. The two profile
 * updates read the stored user and token before calling the API, so they rely on a login that has
 * already saved both. A successful update writes the returned user back over the stored one.
 */
package com.alretia.gogomile.repos.auth

import android.content.Intent
import android.content.SharedPreferences

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.gson.Gson
import com.alretia.gogomile.R
import com.alretia.gogomile.enums.AuthType
import com.alretia.gogomile.enums.UserType
import com.alretia.gogomile.models.auth.User
import com.alretia.gogomile.network.ApiInterface
import com.alretia.gogomile.utils.constants.REQUEST_TOKEN_KEY
import com.alretia.gogomile.utils.constants.USER_PREFERENCES_KEY
import com.alretia.gogomile.utils.extensions.ResourceUtility
import com.alretia.gogomile.utils.response.Response

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import timber.log.Timber

/**
 * [apiInterface] = [ApiInterface] used for the API requests
 * [preferences], Shared Preferences instance for handling Auth
 * [ResourceUtility] use to get Resource Strings from Anywhere as Repo has no access to Resources
 */
class AuthRepoImpl(
    val apiInterface: ApiInterface,
    private val preferences: SharedPreferences,
    val resourceUtility: ResourceUtility
) : AuthRepo {

    /**
     * googleResult is the Intent handed back by the Google sign-in screen; await suspends until
     * its sign-in Task completes.
     */
    override fun loginGoogleUser(userType: UserType, googleResult: Intent?): Flow<Response<User>> =
        flow {
            emit(Response.Loading)
            // Any exception while reading or awaiting the Google account is handled by onFailure
            // below, which emits its localizedMessage; the backend is only called once an account
            // is in hand.
            runCatching { GoogleSignIn.getSignedInAccountFromIntent(googleResult).await() }
                .onSuccess { account ->
                    val responseResult = runCatching {
                        // Arguments go in this order: display name, email, Google account id, the
                        // AuthType enum name, the UserType enum name, then the photo URL as a
                        // string or null when the account has none.
                        apiInterface.socialLogin(
                            account.displayName,
                            account.email,
                            account.id,
                            AuthType.Google.name, userType.name,
                            account.photoUrl?.toString()
                        )
                    }
                    // Three outcomes follow: a thrown exception, a body whose error field is set,
                    // or a body whose response field holds the user.
                    if (responseResult.isSuccess) {
                        val response = responseResult.getOrThrow()
                        Timber.d("Response -> %s", response.toString())
                        // A non-null error takes precedence, so any user in the same body is
                        // ignored and the message comes from resources.
                        if (response.error != null) {
                            Timber.d("Request Error Code -> %s", response.error)
                            emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
                        } else {
                            val user = response.response
                            if (user != null) {
                                Timber.d("User -> %s", response.response)
                                // The token is saved first and && short-circuits, so a failed
                                // token commit skips saving the user. If the token commits but the
                                // user write fails, the token stays stored while isUserLogin still
                                // reports false.
                                if (saveRequestToken(response.token) && saveUserPreferences(user)) {
                                    emit(Response.Success(user))
                                } else {
                                    emit(Response.Error(resourceUtility.getString(R.string.user_save_error)))
                                }
                            } else {
                                emit(Response.Error(resourceUtility.getString(R.string.invalid_api_response_error)))
                            }
                        }
                    } else {
                        // On failure exceptionOrNull is non-null, so this branch always emits an
                        // Error.
                        responseResult.exceptionOrNull()?.let {
                            Timber.d("Error -> %s", it)
                            emit(Response.Error(it.localizedMessage))
                        }
                    }
                }.onFailure { error ->
                    Timber.d("Error -> %s", error)
                    emit(Response.Error(error.localizedMessage))
                }
        }.flowOn(Dispatchers.IO)

    /**
     * Uploads a new profile picture, resending the stored name and email with it.
     */
    override fun updateUserPicture(file: File): Flow<Response<User>> = flow {
        emit(Response.Loading)
        val userResponse = getUserPreferences()
        Timber.d("User Id -> %s", userResponse.userId)
        // A missing token ends the flow with the not-logged-in message and makes no request.
        val token = getApiRequestToken()
        if (token == null) {
            Timber.d("Error -> Api Request Token Not Found")
            emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
        } else {
            val responseResult = runCatching {
                val requestBody = file.asRequestBody("image/*".toMediaType())
                val photo = MultipartBody.Part.createFormData(
                    "profilePicture",
                    file.name,
                    requestBody
                )
                apiInterface.updateProfile(
                    "Bearer  $token",
                    userResponse.userId,
                    userResponse.name,
                    userResponse.email,
                    photo
                )
            }
            if (responseResult.isSuccess) {
                val updateResponse = responseResult.getOrThrow()
                Timber.d("Response -> %s", updateResponse.toString())
                if (updateResponse.error != null) {
                    Timber.d("Request Error Code -> %s", updateResponse.error)
                    emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
                } else {
                    val updateUser = updateResponse.response
                    if (updateUser != null) {
                        Timber.d("User -> %s", updateResponse.response)
                        // Only the user is saved again; the stored token is left as it was.
                        if (saveUserPreferences(updateUser)) {
                            emit(Response.Success(updateUser))
                        } else {
                            emit(Response.Error(resourceUtility.getString(R.string.user_save_error)))
                        }
                    } else {
                        emit(Response.Error(resourceUtility.getString(R.string.invalid_api_response_error)))
                    }
                }
            } else {
                responseResult.exceptionOrNull()?.let {
                    Timber.d("Error -> %s", it)
                    emit(Response.Error(it.localizedMessage))
                }
            }
        }

    }.flowOn(Dispatchers.IO)

    /**
     * Sends a new name and email with a null picture part, keeping the stored user id. The token
     * check and result handling match updateUserPicture.
     */
    override fun updateUserDetails(name: String, email: String): Flow<Response<User>> = flow {
        emit(Response.Loading)
        val userResponse = getUserPreferences()
        Timber.d("User Id -> %s", userResponse.userId)
        val token = getApiRequestToken()
        if (token == null) {
            Timber.d("Error -> Api Request Token Not Found")
            emit(Response.Error(resourceUtility.getString(R.string.user_not_login_error)))
        } else {
            val responseResult = runCatching {
                apiInterface.updateProfile(
                    "Bearer  $token", userResponse.userId, name, email,
                    null
                )
            }
            if (responseResult.isSuccess) {
                val updateResponse = responseResult.getOrThrow()
                Timber.d("Response -> %s", updateResponse.toString())
                if (updateResponse.error != null) {
                    Timber.d("Request Error Code -> %s", updateResponse.error)
                    emit(Response.Error(resourceUtility.getString(R.string.invalid_api_request_error)))
                } else {
                    val updateUser = updateResponse.response
                    if (updateUser != null) {
                        Timber.d("User -> %s", updateResponse.response)
                        if (saveUserPreferences(updateUser)) {
                            emit(Response.Success(updateUser))
                        } else {
                            emit(Response.Error(resourceUtility.getString(R.string.user_save_error)))
                        }
                    } else {
                        emit(Response.Error(resourceUtility.getString(R.string.invalid_api_response_error)))
                    }
                }
            } else {
                responseResult.exceptionOrNull()?.let {
                    Timber.d("Error -> %s", it)
                    emit(Response.Error(it.localizedMessage))
                }
            }
        }

    }.flowOn(Dispatchers.IO)

    /**
     * Only the stored user JSON is checked, not the token, so a token with no user still counts as
     * logged out.
     */
    override fun isUserLogin(): Boolean {
        val user =
            preferences.getString(USER_PREFERENCES_KEY, null)
        return user != null
    }

    /**
     * Turns the stored JSON string back into a User with a new Gson instance on each call.
     */
    override fun getUserPreferences(): User {
        val user =
            preferences.getString(USER_PREFERENCES_KEY, null)
        return Gson().fromJson(user, User::class.java)
    }

    /**
     * Returns null when no token has been saved or after clearUserPreferences.
     */
    override fun getApiRequestToken(): String? {
        return preferences.getString(REQUEST_TOKEN_KEY, null)
    }

    /**
     * clear removes every key in this preferences file, token and user alike; commit writes
     * synchronously and returns whether the write succeeded.
     */
    override fun clearUserPreferences(): Boolean {
        val editor: SharedPreferences.Editor = preferences.edit()
        return editor.clear().commit()
    }

    /**
     * commit rather than apply is used so the caller gets a result back; the flows use it to
     * choose between Success and the save-error message.
     */
    override fun saveRequestToken(token: String): Boolean {
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putString(REQUEST_TOKEN_KEY, token)
        return editor.commit()
    }

    /**
     * Overwrites any earlier user under the same key with the user serialised to JSON.
     */
    override fun saveUserPreferences(user: User): Boolean {
        val json = Gson().toJson(user)
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putString(USER_PREFERENCES_KEY, json)
        return editor.commit()
    }

}
