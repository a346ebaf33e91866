/*
 * Tests the profile screen against the backend: showing the logged-in user, saving an edited name
 * and email, refusing an empty name or a bad email before anything is sent, and uploading a
 * cropped gallery picture. Every test begins with openProfile and reads results from two places,
 * the backend's one stored user through backendUser and the locally saved preferences through
 * authRepo, so that both sides are shown to agree.
 */
package com.alretia.gogomile

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.widget.EditText
import com.canhub.cropper.CropImage
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /** Logs in through the app and opens the profile from the bottom bar. */
    private fun openProfile(app: AppDriver) {
        app.start()
        app.loginAs()
        app.click(app.activity.findViewById(R.id.profileFragment))
        // The bottom-bar item shares its id with its navigation destination, so a click followed
        // by this check confirms the screen really changed.
        assertEquals(R.id.profileFragment, app.destination)
    }

    private fun edit(app: AppDriver, id: Int) = app.activity.findViewById<EditText>(id)

    /**
     * single fails unless the backend holds exactly one user, so no check here can pass by a
     * second user being added.
     */
    private fun backendUser(app: AppDriver): JsonObject = app.stored().getAsJsonArray("users").single().asJsonObject

    @Test
    fun profileShowsTheUserAndSavesEditedNameAndEmail() = AppDriver().use { app ->
        openProfile(app)
        // Both fields come filled from the user that loginAs logged in.
        assertEquals("Ann Smith", edit(app, R.id.name_edit).text.toString())
        assertEquals("ann@example.com", edit(app, R.id.email_edit).text.toString())

        app.click(app.activity.findViewById(R.id.edit_button))
        edit(app, R.id.name_edit).setText("Ann Jones")
        edit(app, R.id.email_edit).setText("ann.jones@example.com")
        app.click(app.activity.findViewById(R.id.update_profile_button))

        // The wait is on the backend's name; the email and the saved preferences are then expected
        // to have followed from the same save.
        app.waitFor("saved") { backendUser(app).get("name").asString == "Ann Jones" }
        assertEquals("ann.jones@example.com", backendUser(app).get("email").asString)
        assertEquals("Ann Jones", app.authRepo().getUserPreferences().name)
        assertEquals("ann.jones@example.com", app.authRepo().getUserPreferences().email)
        // Waits until more than one toast has been shown in total, so the text read next is the
        // one from this save.
        app.waitFor("toast") { ShadowToast.shownToastCount() > 1 }
        assertEquals(app.activity.getString(R.string.profile_update_success), ShadowToast.getTextOfLatestToast())
        // After a successful save the name field is disabled again, leaving edit mode.
        assertFalse(app.activity.findViewById<TextInputLayout>(R.id.name_input).isEnabled)

        // Shown again from the stored user when the profile is opened anew.
        app.click(app.activity.findViewById(R.id.homeFragment))
        // Leaving for home and coming back rebuilds the fields, which are then filled from the
        // stored user rather than from what was typed.
        app.click(app.activity.findViewById(R.id.profileFragment))
        assertEquals("Ann Jones", edit(app, R.id.name_edit).text.toString())
        assertEquals("ann.jones@example.com", edit(app, R.id.email_edit).text.toString())
    }

    @Test
    fun emptyNameOrInvalidEmailShowsItsFieldErrorAndSendsNothing() = AppDriver().use { app ->
        openProfile(app)
        // A snapshot of the whole backend store; comparing it at the end shows that neither
        // refused save sent anything.
        val before = app.stored()
        app.click(app.activity.findViewById(R.id.edit_button))
        edit(app, R.id.name_edit).setText("")
        app.click(app.activity.findViewById(R.id.update_profile_button))
        assertEquals(app.activity.getString(R.string.enter_your_name),
            app.activity.findViewById<TextInputLayout>(R.id.name_input).error)

        edit(app, R.id.name_edit).setText("Ann Jones")
        edit(app, R.id.email_edit).setText("not-an-email")
        app.click(app.activity.findViewById(R.id.update_profile_button))
        assertEquals(app.activity.getString(R.string.enter_valid_email),
            app.activity.findViewById<TextInputLayout>(R.id.email_input).error)
        // No request is expected, so there is nothing to wait for; sleeping and idling give any
        // stray request time to land before the comparison.
        Thread.sleep(300)
        app.idle()
        assertEquals(before, app.stored())
    }

    @Test
    fun galleryPickAndCropUploadsThePictureAndStoresItsUrl() = AppDriver().use { app ->
        openProfile(app)
        app.click(app.activity.findViewById(R.id.edit_picture))
        app.click(app.dialogView(R.id.gallery_option))

        val shadow = shadowOf(app.activity)
        val pick = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The picked and cropped files differ only in their last byte, so the served bytes can
        // show it was the cropped one that was uploaded.
        val picked = Uri.fromFile(File(app.activity.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1)) })
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        app.idle()

        val crop = shadow.nextStartedActivityForResult
        assertEquals(picked, crop.intent.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE)!!
            .getParcelable<Uri>(CropImage.CROP_IMAGE_EXTRA_SOURCE))
        val cropped = Uri.fromFile(File(app.activity.cacheDir, "cropped.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 2)) })
        val result = CropImage.ActivityResult(picked, cropped, null, floatArrayOf(), Rect(), 0, Rect(), 1)
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))

        // The backend user gains a profilePicture key only after the upload succeeds.
        app.waitFor("uploaded") { backendUser(app).has("profilePicture") }
        val url = backendUser(app).get("profilePicture").asString
        assertTrue(java.net.URL(url).readBytes().contentEquals(File(cropped.path!!).readBytes()))
        // The same URL must also be saved locally as the user's profile picture.
        assertEquals(url, app.authRepo().getUserPreferences().profile)
    }
}
