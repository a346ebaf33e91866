/*
 * Holds the profile screen's state: whether edit mode is on, the current user read from the auth
 * repo's stored preferences, and a stream of edit results. Each update method collects the repo's
 * response flow and forwards every response to the channel. On error or success it then reloads
 * the user from preferences, so the screen shows stored data rather than the submitted input.
 */
package com.alretia.gogomile.ui.fragments.main.profile

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alretia.gogomile.models.auth.User
import com.alretia.gogomile.repos.auth.AuthRepo
import com.alretia.gogomile.utils.response.Response
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val authRepo: AuthRepo
) : ViewModel() {

    /**
     * With an unbuffered channel, each send suspends until a collector takes the response, so each
     * result is handled once rather than replayed like state.
     */
    private val _editResponse = Channel<Response<User>>()
    val editResponse: Flow<Response<User>> = _editResponse.receiveAsFlow()

    var name: String? = null
    var email: String? = null
    var imageUri: Uri? = null

    private val _editProfile = MutableStateFlow(false)
    val editProfile: StateFlow<Boolean> = _editProfile.asStateFlow()

    /**
     * Read once, synchronously, when the view model is built.
     */
    private val _userProfile = MutableStateFlow(getUserPreference())
    val userProfile: StateFlow<User> = _userProfile.asStateFlow()

    fun enableEditProfile() {
        _editProfile.value = true
    }

    fun disableEditProfile() {
        _editProfile.value = false
    }

    fun updateProfilePicture(file: File){
        viewModelScope.launch {
            authRepo.updateUserPicture(file).collect {
                _editResponse.send(it)
                if(it is Response.Error) {
                    _userProfile.value = getUserPreference().copy()
                }else if(it is Response.Success)
                    _userProfile.value = getUserPreference().copy()
            }
        }
    }

    fun updateProfileDetails(name: String, email: String) {
        viewModelScope.launch {
            authRepo.updateUserDetails(name,email).collect {
                _editResponse.send(it)
                if(it is Response.Error) {
                    // A failure keeps edit mode on for a retry; only success closes it, and any
                    // other response kind changes no state.
                    _editProfile.value = true
                    _userProfile.value = getUserPreference()
                } else if(it is Response.Success) {
                    _editProfile.value = false
                    _userProfile.value = getUserPreference()
                }
            }
        }
    }

    /**
     * Returns a copy, so the state flows never hold the repo's own User instance.
     */
    private fun getUserPreference() = authRepo.getUserPreferences().copy()
}
