package com.alretia.gogomile.repos.auth

import android.content.Intent
import com.alretia.gogomile.enums.UserType
import com.alretia.gogomile.models.auth.User
import com.alretia.gogomile.utils.response.Response
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * Auth operations exposed as Flows of Response, so callers observe progress and outcome. Stored
 * user data and the API request token are kept through separate methods. getUserPreferences needs a
 * stored user; getApiRequestToken is null when no token is stored.
 */
interface AuthRepo {

    /** Login register user **/
    fun loginGoogleUser(
        userType: UserType,
        googleResult: Intent?,
    ): Flow<Response<User>>


    /** update user details **/
    fun updateUserDetails(
        name: String,
        email: String,
    ): Flow<Response<User>>


    /** update user picture**/
    fun updateUserPicture(
        file: File,
    ): Flow<Response<User>>


    /** save user details **/
    fun saveUserPreferences(user: User): Boolean

    /** get user details **/
    fun getUserPreferences(): User

    /** check user is loggedIn **/
    fun isUserLogin(): Boolean

    /** clear user preferences when user logout of account  **/
    fun clearUserPreferences(): Boolean

    /** save api request token for future call **/
    fun saveRequestToken(token: String): Boolean

    /** get saved api request token **/
    fun getApiRequestToken(): String?
}
