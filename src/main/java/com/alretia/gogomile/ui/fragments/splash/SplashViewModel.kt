/*
 * Lets the splash screen read the login state from the injected AuthRepo, without holding any
 * state of its own.
 */
package com.alretia.gogomile.ui.fragments.splash

import androidx.lifecycle.ViewModel
import com.alretia.gogomile.repos.auth.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SplashViewModel @Inject constructor(private val authRepo: AuthRepo) : ViewModel() {

    /** A stored user goes straight home; without one the user logs in first. */
    fun isUserLogin(): Boolean = authRepo.isUserLogin()
}
