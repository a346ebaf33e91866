/*
 * Covers Google sign-in from the login screen, driven through AppDriver's account type choice and
 * its answered sign-in. A success must register a user with the chosen type and keep its id, name
 * and API token in the repository. A restarted app must then go from splash straight home.
 * Failures must show their toast, stay on login and store nothing.
 */
package com.alretia.gogomile

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun googleLoginRegistersTheUserStoresItAndShowsHome() = AppDriver().use { app ->
        app.start()
        // The account type picked before sign-in is stored as the user's userType.
        app.chooseAccountType(R.id.business_account)
        app.answerSignIn("Ann Smith", "ann@example.com", "google-ann")

        app.waitFor("home") { app.destination == R.id.homeFragment }
        assertEquals(app.activity.getString(R.string.google_login_success), ShadowToast.getTextOfLatestToast())
        val registered = app.stored().getAsJsonArray("users").single().asJsonObject
        assertEquals("Business", registered.get("userType").asString)
        assertEquals("Google", registered.get("authType").asString)
        val repo = app.authRepo()
        // The repository keeps the id the backend gave the registered user.
        assertEquals(registered.get("id").asInt, repo.getUserPreferences().userId)
        assertEquals("Ann Smith", repo.getUserPreferences().name)
        assertFalse(repo.getApiRequestToken().isNullOrEmpty())

        // Started again, the stored user goes from splash straight home.
        app.controller.pause().stop().destroy()
        // A fresh activity replaces the destroyed one; two seconds of idle time let the splash
        // screen move on.
        app.controller = Robolectric.buildActivity(com.alretia.gogomile.ui.activities.MainActivity::class.java).setup()
        app.idle(java.time.Duration.ofSeconds(2))
        assertEquals(R.id.homeFragment, app.destination)
    }

    @Test
    fun failedLoginsShowTheirErrorAndStayOnLogin() = AppDriver().use { app ->
        app.start()
        app.chooseAccountType(R.id.personal_account)
        // A sign-in answered with no account at all must end in an error toast.
        app.answerSignIn(null, null, null)
        app.waitFor("error toast") { ShadowToast.shownToastCount() > 0 }
        assertEquals(R.id.loginFragment, app.destination)

        // An account without id or email: the backend answers with its error field set.
        app.chooseAccountType(R.id.agent_account)
        app.answerSignIn("Nobody", "", "")
        val invalidRequest = app.activity.getString(R.string.invalid_api_request_error)
        app.waitFor("invalid request toast") { ShadowToast.getTextOfLatestToast() == invalidRequest }
        assertEquals(R.id.loginFragment, app.destination)
        // Neither failed attempt may leave a user in the store or a login in the repository.
        assertEquals(0, app.stored().getAsJsonArray("users").size())
        assertFalse(app.authRepo().isUserLogin())
    }
}
