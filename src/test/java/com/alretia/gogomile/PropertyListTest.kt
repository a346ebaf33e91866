/*
 * Tests the property list: the order of names under the sort tabs, sharing a row, deleting one
 * with a long press, loading page by page on scroll, and the empty state with pull to refresh.
 * openList logs in, stores the given properties with their areas and opens the list from home's
 * first navigation item. The h1200dp screen is tall enough for short lists to lay out all their
 * rows, which shownNames reads in screen order.
 */
package com.alretia.gogomile

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // room for the rows of the short lists
class PropertyListTest {

    private fun AppDriver.openList(vararg stored: Pair<String, Double>) {
        start()
        loginAs()
        stored.forEach { (name, area) -> addProperty(name, area) }
        clickItem(R.id.navigation_recycler_view, 0)
        waitFor("property list") { destination == R.id.propertyFragment }
    }

    private val AppDriver.list: RecyclerView get() = activity.findViewById(R.id.property_recycler_view)

    /** The names the list shows, top to bottom (the list's rows as laid out on the screen). */
    private fun AppDriver.shownNames(): List<String> {
        // Idles briefly so rows posted from the differ land before they are read.
        idle(Duration.ofMillis(50))
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.item_name).text.toString() }
    }

    /** The list's differ works on its own thread: waits for these rows, else fails with what is shown. */
    private fun AppDriver.assertShown(vararg names: String) {
        // A failed wait is swallowed so that the assertEquals below reports expected against shown
        // names.
        runCatching { waitFor("rows") { shownNames() == names.toList() } }
        assertEquals(names.toList(), shownNames())
    }

    private fun AppDriver.storedNames() =
        stored().getAsJsonArray("properties").map { it.asJsonObject.get("propertyName").asString }

    private fun AppDriver.tapTab(position: Int) =
        click(activity.findViewById<TabLayout>(R.id.property_sort_tab_layout).getTabAt(position)!!.view)

    @Test
    fun listShowsTheUsersPropertiesSortsSharesAndDeletes() = AppDriver().use { app ->
        app.openList("Cedar" to 150.0, "Alder" to 300.0, "Birch" to 50.0)
        app.assertShown("Alder", "Birch", "Cedar")

        app.tapTab(2)
        // Tab 2 orders by area, smallest first: Birch 50, Cedar 150, Alder 300.
        app.assertShown("Birch", "Cedar", "Alder")
        app.tapTab(0)
        app.assertShown("Alder", "Birch", "Cedar")

        app.click(app.list.getChildAt(0).findViewById(R.id.share_button))
        val shared = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, shared.action)
        val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("Property Name : Alder") && text.contains("Lyon") && text.contains("France"))

        val row = app.list.getChildAt(1)
        row.performLongClick()
        app.idle()
        app.click(app.dialogView(R.id.delete_option))
        app.click(app.dialogView(R.id.delete_button))
        app.assertShown("Alder", "Cedar")
        // Birch, row 1 in name order, was deleted; the backend keeps the remaining rows in the
        // order they were added.
        assertEquals(listOf("Cedar", "Alder"), app.storedNames())
        app.tapRemovedRow(row)
        app.tapRemovedRow(row.findViewById(R.id.map_button))
    }

    @Test
    fun moreThanOnePageLoadsPageByPageOnScroll() = AppDriver().use { app ->
        // PropertyViewModel asks for pages of 20.
        app.openList(*Array(25) { "P%02d".format(it) to 100.0 + it })
        app.waitFor("first page") { app.list.adapter!!.itemCount == 20 }
        // After half a second more the count is still 20, so nothing loads beyond the first page
        // until the list is scrolled.
        app.idle(Duration.ofMillis(500))
        assertEquals(20, app.list.adapter!!.itemCount)

        app.list.scrollBy(0, 100_000)
        app.waitFor("second page") { app.list.adapter!!.itemCount == 25 }
    }

    @Test
    fun noPropertiesShowsTheEmptyStateAndANewOneShowsAfterPullToRefresh() = AppDriver().use { app ->
        app.openList()
        val nothingFound = app.activity.findViewById<View>(R.id.nothing_found)
        app.waitFor("empty state") { nothingFound.visibility == View.VISIBLE }
        app.assertShown()

        // Added to the backend after the list loaded, so it only appears once the pull reloads.
        app.addProperty("Maple")
        app.pullToRefresh(R.id.property_swipe_refresh)
        app.assertShown("Maple")
        assertEquals(View.GONE, nothingFound.visibility)
    }
}
