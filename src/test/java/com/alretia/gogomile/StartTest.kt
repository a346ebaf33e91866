/*
 * A fresh start with no stored user must land on the login destination, whose onboarding list
 * holds four slides and shows the first slide's title.
 */
package com.alretia.gogomile

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun withoutStoredUserSplashLeadsToLoginWithFourSlides() = AppDriver().use { app ->
        app.start()
        assertEquals(R.id.loginFragment, app.destination)
        val slides = app.activity.findViewById<RecyclerView>(R.id.onboard_recycler_view)
        assertEquals(4, slides.adapter!!.itemCount)
        assertTrue(app.texts().contains(app.activity.getString(R.string.slider_title_1)))
    }
}
