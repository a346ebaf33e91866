/*
 * Calls the repositories directly after loggedIn has started the app and logged in, comparing
 * their answers with Error values built from the app's own strings. It covers a bad token and a
 * missing one, the backend refusing ids that do not exist, and paging by limit and offset,
 * checking after the refusals that the backend store is unchanged.
 */
package com.alretia.gogomile

import com.alretia.gogomile.utils.response.Response
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {

    private fun loggedIn() = AppDriver().also { it.start(); it.loginAs() }

    private fun AppDriver.error(id: Int) = Response.Error(activity.getString(id))

    @Test
    fun unknownOrMissingTokenGivesAnErrorAndSendsNothing() = loggedIn().use { app ->
        val auth = app.authRepo()
        val user = auth.getUserPreferences()

        // A token the backend does not know gives the invalid-request error for reads and updates
        // alike.
        auth.saveRequestToken("not-a-token")
        assertEquals(app.error(R.string.invalid_api_request_error), app.answer(app.propertyRepo().getProperties(20, 0)))
        assertEquals(app.error(R.string.invalid_api_request_error), app.answer(auth.updateUserDetails("Bob", "bob@example.com")))

        // The stored user stays, its token is gone.
        auth.clearUserPreferences()
        // Saving the user back after clearing restores the user data but not the token, so
        // requests fail as not logged in.
        auth.saveUserPreferences(user)
        assertEquals(app.error(R.string.user_not_login_error), app.answer(app.propertyRepo().getProperties(20, 0)))
        assertEquals(app.error(R.string.user_not_login_error), app.answer(app.propertyRepo().deleteProperty(1)))
        assertEquals(app.error(R.string.user_not_login_error), app.answer(auth.updateUserDetails("Bob", "bob@example.com")))
        // The name is still the one seeded at login, so none of the refused updates reached the
        // backend.
        assertEquals("Ann Smith", app.stored().getAsJsonArray("users").single().asJsonObject.get("name").asString)
    }

    @Test
    fun theBackendsErrorForAMissingItemGivesAnError() = loggedIn().use { app ->
        val repo = app.propertyRepo()
        val id = app.addProperty("Oak")
        val invalid = app.error(R.string.invalid_api_request_error)
        assertEquals(invalid, app.answer(repo.deletePropertyNotes(999)))
        assertEquals(invalid, app.answer(repo.updatePropertyNote("text", 999)))
        assertEquals(invalid, app.answer(repo.deletePropertyReminder(999)))
        // id + 1 belongs to no property, so the delete is refused and the single property remains.
        assertEquals(invalid, app.answer(repo.deleteProperty(id + 1)))
        assertEquals(1, app.stored().getAsJsonArray("properties").size())
    }

    @Test
    fun pagingByOffsetAndLimitReturnsTheNextRows() = loggedIn().use { app ->
        listOf("One", "Two", "Three").forEach { app.addProperty(it) }
        val repo = app.propertyRepo()
        fun page(limit: Int, offset: Int) =
            (app.answer(repo.getProperties(limit, offset)) as Response.Success).data.map { it.propertyName }
        // With three rows and a limit of 2, offset 0 gives the first two, offset 2 the last one
        // and offset 4 none.
        assertEquals(listOf("One", "Two"), page(2, 0))
        assertEquals(listOf("Three"), page(2, 2))
        assertEquals(emptyList<String>(), page(2, 4))
    }
}
