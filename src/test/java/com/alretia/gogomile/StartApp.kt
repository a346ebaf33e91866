/*
 * Prints the backend's base URL, the resource name of the first destination reached and each text
 * that destination shows, for a quick look at the running app.
 */
package com.alretia.gogomile

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: the app from MainActivity under Robolectric, against the backend
 * stand-in on this machine, printing the texts that its first screen shows. Left out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() = AppDriver().use { app ->
        println("Backend stand-in at ${app.backend.baseUrl()}")
        app.start()
        println("Screen: " + app.activity.resources.getResourceEntryName(app.destination))
        app.texts().forEach { println("  $it") }
    }
}
