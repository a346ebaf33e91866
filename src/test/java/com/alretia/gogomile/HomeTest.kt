/*
 * Checks the home screen through AppDriver under Robolectric: the twelve-tile section grid and its
 * title search, navigation from each tile and back, the drawer's user header, info screens, share
 * and rate entries, and logout with its confirmation. The helpers read the grid's titles after
 * forcing a layout, read the bottom bar's visibility, fire drawer menu items directly, and go back
 * through a screen's own back button when it has one. Each test starts the app and logs in first,
 * so every check begins on home.
 */
package com.alretia.gogomile

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * In the grid's order, so position i in the home grid must open sections[i].
     */
    private val sections = listOf(
        R.id.propertyFragment, R.id.areasFragment, R.id.rentalsFragment, R.id.agentsFragment,
        R.id.bidFragment, R.id.equipmentFragment, R.id.guidesFragment, R.id.listingsFragment,
        R.id.metricsFragment, R.id.newsFragment, R.id.searchFragment, R.id.workersFragment
    )

    /** The section titles the home grid shows. */
    private fun shownTitles(app: AppDriver): List<String> {
        val list = app.activity.findViewById<RecyclerView>(R.id.navigation_recycler_view)
        // A tall manual layout lets the list bind all twelve rows, and only bound rows carry
        // titles for texts() to read.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 10000)
        app.idle()
        return app.texts(list)
    }

    private fun bottomBarShown(app: AppDriver) =
        app.activity.findViewById<View>(R.id.bottom_navigation).visibility == View.VISIBLE

    private fun drawerItem(app: AppDriver, id: Int) {
        // Runs the item's action as a tap would, without opening the drawer.
        app.activity.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(id, 0)
        app.idle()
    }

    private fun back(app: AppDriver) {
        val button = app.screen.requireView().findViewById<View>(R.id.back_button)
        // Screens with their own back button are left through it; the others go back through the
        // activity's back dispatcher.
        if (button != null) app.click(button) else app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
    }

    @Test
    fun homeShowsTwelveSectionsAndSearchFiltersByTitle() = AppDriver().use { app ->
        app.start()
        app.loginAs()
        val all = listOf("Property", "Areas", "Rentals", "Agents", "Bidding", "Equipment", "Guides",
            "Listings", "Metrics", "News", "Search", "Workers")
        assertEquals(all, shownTitles(app))

        app.click(app.activity.findViewById(R.id.search_button))
        // The filter ignores case and matches anywhere in a title: "EN" keeps Rentals, Agents and
        // Equipment and drops the other nine.
        app.activity.findViewById<EditText>(R.id.search_edit).setText("EN")
        app.waitFor("filtered") { shownTitles(app).size == 3 }
        assertEquals(listOf("Rentals", "Agents", "Equipment"), shownTitles(app))

        app.click(app.activity.findViewById(R.id.close_button))
        // Closing the search restores the full list in its first order.
        app.waitFor("all again") { shownTitles(app).size == 12 }
        assertEquals(all, shownTitles(app))
    }

    @Test
    fun eachSectionOpensItsScreenWithoutBottomBarAndBackReturnsHome() = AppDriver().use { app ->
        app.start()
        app.loginAs()
        assertTrue(bottomBarShown(app))
        sections.forEachIndexed { position, destination ->
            app.clickItem(R.id.navigation_recycler_view, position)
            assertEquals(destination, app.destination)
            // Section screens hide the bottom bar, and returning home must show it again.
            assertFalse(bottomBarShown(app))
            back(app)
            assertEquals(R.id.homeFragment, app.destination)
            assertTrue(bottomBarShown(app))
        }
        // Alerts is reached from the bottom bar and, unlike the sections, keeps the bar shown.
        app.click(app.activity.findViewById(R.id.alertsFragment))
        assertEquals(R.id.alertsFragment, app.destination)
        assertTrue(bottomBarShown(app))
    }

    @Test
    fun drawerShowsUserOpensInfoScreensSharesAndRates() = AppDriver().use { app ->
        app.start()
        app.loginAs(name = "Bea Stone", email = "bea@example.com")
        app.click(app.activity.findViewById(R.id.menu_button))
        // The drawer header shows the name of the logged-in user.
        assertEquals("Bea Stone", app.activity.findViewById<TextView>(R.id.nav_user_name).text.toString())

        mapOf(
            R.id.menu_about_us to R.id.aboutFragment, R.id.menu_terms to R.id.termsFragment,
            R.id.menu_privacy to R.id.privacyFragment, R.id.menu_contact_us to R.id.contactFragment
        ).forEach { (item, destination) ->
            drawerItem(app, item)
            assertEquals(destination, app.destination)
            back(app)
            assertEquals(R.id.homeFragment, app.destination)
        }

        drawerItem(app, R.id.menu_share)
        // Sharing starts a send intent whose text must be the store link given below.
        val share = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.alretia.gogomile", share.getStringExtra(Intent.EXTRA_TEXT))

        drawerItem(app, R.id.menu_rate_us)
        // A second of idle time must still find home as the destination after rating.
        app.idle(java.time.Duration.ofSeconds(1))
        assertEquals(R.id.homeFragment, app.destination)
    }

    @Test
    fun logoutAsksThenClearsTheStoredUserAndShowsLogin() = AppDriver().use { app ->
        app.start()
        app.loginAs()
        drawerItem(app, R.id.menu_logout)
        // No only closes the dialog, and the user stays logged in.
        app.click(app.dialogView(R.id.no_button))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(R.id.homeFragment, app.destination)
        assertTrue(app.authRepo().isUserLogin())

        drawerItem(app, R.id.menu_logout)
        app.click(app.dialogView(R.id.yes_button))
        assertEquals(R.id.loginFragment, app.destination)
        assertFalse(app.authRepo().isUserLogin())
        // Yes clears both the login and the stored API token.
        assertEquals(null, app.authRepo().getApiRequestToken())
    }
}
