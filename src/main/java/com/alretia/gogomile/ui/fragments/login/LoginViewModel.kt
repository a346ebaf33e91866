/*
 * Backs the login screen with four onboarding slides, a selected user type and Google sign-in.
 * loginGoogleUser collects AuthRepo's result flow in viewModelScope and forwards each Response
 * into a channel, which the screen reads as googleResponse. saveUserPreferences passes a User
 * straight to the repository and returns its Boolean.
 */
package com.alretia.gogomile.ui.fragments.login

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alretia.gogomile.R
import com.alretia.gogomile.enums.UserType
import com.alretia.gogomile.models.auth.User
import com.alretia.gogomile.models.onboard.Onboard
import com.alretia.gogomile.repos.auth.AuthRepo
import com.alretia.gogomile.utils.response.Response
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class LoginViewModel @Inject constructor(private val authRepo: AuthRepo) : ViewModel() {

    val onboardList: List<Onboard> = mutableListOf(
        Onboard(
            onboardId = 1, onboardImage = R.drawable.ic_slider_1, onboardTitle = R.string.slider_title_1,
            onboardDetail = R.string.slider_detail_1
        ),
        Onboard(
            onboardId = 2, onboardImage = R.drawable.ic_slider_2, onboardTitle = R.string.slider_title_2,
            onboardDetail = R.string.slider_detail_2
        ),
        Onboard(
            onboardId = 3, onboardImage = R.drawable.ic_slider_3, onboardTitle = R.string.slider_title_3,
            onboardDetail = R.string.slider_detail_3
        ),
        Onboard(
            onboardId = 4, onboardImage = R.drawable.ic_slider_4, onboardTitle = R.string.slider_title_4,
            onboardDetail = R.string.slider_detail_4
        )
    )
    /**
     * Defaults to Personal. loginGoogleUser does not read it and takes its own userType argument
     * instead.
     */
    var userType = UserType.Personal

    /**
     * This is a rendezvous channel, so send suspends until a collector takes the value.
     * receiveAsFlow then hands each Response to only one collector, with no replay.
     */
    private val _googleResponse = Channel<Response<User>>()
    val googleResponse: Flow<Response<User>> = _googleResponse.receiveAsFlow()

    /**
     * Each call starts a new coroutine, which is cancelled when the ViewModel is cleared.
     */
    fun loginGoogleUser(userType: UserType, googleResult: Intent?) {
        viewModelScope.launch {
            authRepo.loginGoogleUser(userType, googleResult).collect {
                _googleResponse.send(it)
            }
        }
    }

    fun saveUserPreferences(user: User): Boolean = authRepo.saveUserPreferences(user)
}
