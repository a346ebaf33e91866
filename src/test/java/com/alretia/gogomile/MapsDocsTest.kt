/*
 * Exercises a property's detail tabs for maps and documents through AppDriver: drawing a map of
 * polygons by tapping, then uploading, listing, showing and deleting it, and adding, downloading
 * and deleting a PDF. Each test reaches its tab through openTab, which logs in and seeds one
 * property; the maps tab's add button opens a MapCreateDialog whose GoogleMap the test taps
 * directly. Checks compare the map's polygons and markers with the taps, the stored point JSON or
 * file URL with what was sent, and the list adapters' counts with the store. LabelShadow captures
 * the area label text the detail dialog draws, because its icon bitmap can't be read.
 */
package com.alretia.gogomile

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.alretia.gogomile.ui.dialogs.mapcreate.MapCreateDialog
import com.alretia.gogomile.ui.dialogs.mapdetail.MapDetailDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.google.maps.android.ui.IconGenerator
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import kotlin.math.PI
import kotlin.math.sin

/** Keeps the texts of the map labels (IconGenerator draws them into bitmaps that can't be read). */
@Implements(IconGenerator::class)
class LabelShadow {
    /**
     * Records every label text in the shared list and returns a 1×1 bitmap, so the marker still
     * gets an icon.
     */
    @Implementation
    fun makeIcon(text: CharSequence): Bitmap {
        labels += text.toString()
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    companion object {
        /**
         * Companion state outlives a single test, so a test that reads it clears it first.
         */
        val labels = mutableListOf<String>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LabelShadow::class])
class MapsDocsTest {

    /** Login, one stored property, home's property section, the property, then the tab. */
    private fun openTab(app: AppDriver, tab: Int): Int {
        app.start()
        app.loginAs()
        val id = app.addProperty("Farm")
        app.openProperty()
        app.openDetailTab(tab)
        return id
    }

    /**
     * Depth-first walk of a manager's fragments and all their children, because dialogs can sit
     * under nested child managers.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private inline fun <reified T : Fragment> fragment(app: AppDriver): T =
        fragments(app.activity.supportFragmentManager).filterIsInstance<T>().single()

    private fun googleMap(app: AppDriver, dialog: DialogFragment): GoogleMap {
        var map: GoogleMap? = null
        (dialog.childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment).getMapAsync { map = it }
        // Unlike a single idle, polling also covers a map whose callback arrives later.
        app.waitFor("map") { map != null }
        return map!!
    }

    /** The maps tab's add button: the dialog that draws a new map, and its map. */
    private fun openMapCreate(app: AppDriver): Pair<MapCreateDialog, GoogleMap> {
        app.click(app.activity.findViewById(R.id.add_map_button))
        val create = fragment<MapCreateDialog>(app)
        return create to googleMap(app, create)
    }

    private fun list(app: AppDriver, id: Int) = app.activity.findViewById<RecyclerView>(id)


    private fun grant(vararg permissions: String) =
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(*permissions)

    /**
     * Each stored entry wraps its record under "item", and only that object is returned.
     */
    private fun stored(app: AppDriver, kind: String) = app.stored().getAsJsonArray(kind).map { it.asJsonObject.getAsJsonObject("item") }

    @Test
    fun mapOfFourTappedPointsIsUploadedListedShownWithItsAreaAndDeleted() = AppDriver().use { app ->
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The list is shared, so it is emptied for single() to see only this test's label.
        LabelShadow.labels.clear()
        openTab(app, 0)
        app.waitFor("empty maps") { app.activity.findViewById<View>(R.id.nothing_found).isShown }

        val (create, map) = openMapCreate(app)
        val corners = listOf(LatLng(45.760, 4.830), LatLng(45.760, 4.832), LatLng(45.762, 4.832), LatLng(45.762, 4.830))
        (corners + LatLng(45.761, 4.840)).forEach { map.tap(it) }
        app.click(create.requireView().findViewById(R.id.undo_button))
        assertEquals(corners, map.polygons.single().points)
        assertEquals(4, map.markers.size)
        app.click(create.requireView().findViewById(R.id.next_button))

        app.waitFor("map listed") { list(app, R.id.maps_recycler_view).adapter!!.itemCount == 1 }
        val row = stored(app, "maps").single()
        // latlng is a JSON string holding an object of point arrays keyed by polygon index; one
        // polygon gives only "0".
        val json = JsonParser.parseString(row.get("latlng").asString).asJsonObject.getAsJsonArray("0")
        assertEquals(corners, json.map { LatLng(it.asJsonObject.get("latitude").asDouble, it.asJsonObject.get("longitude").asDouble) })
        assertTrue(URL(row.get("image").asString).readBytes().isNotEmpty())

        app.clickItem(R.id.maps_recycler_view, 0)
        val detail = fragment<MapDetailDialog>(app)
        val shown = googleMap(app, detail)
        app.waitFor("polygon") { shown.polygons.isNotEmpty() }
        assertEquals(corners, shown.polygons.single().points)
        // The area of the box between two parallels and two meridians on a sphere of the earth's radius.
        val r = 6371009.0
        // r² × longitude span in radians × (sin φ2 − sin φ1): a 0.002° span between 45.760° and
        // 45.762° gives about 34,500 m², and the label must match it within 0.5 m².
        val area = r * r * (0.002 * PI / 180) * (sin(45.762 * PI / 180) - sin(45.760 * PI / 180))
        // The label is the number followed by " m²", which is stripped before parsing.
        assertEquals(area, LabelShadow.labels.single().removeSuffix(" m²").toDouble(), 0.5)
        // Turned while the map is shown, the app shows it again.
        app.controller.recreate()
        val again = fragment<MapDetailDialog>(app)
        val shownAgain = googleMap(app, again)
        app.waitFor("polygon again") { shownAgain.polygons.isNotEmpty() }
        assertEquals(corners, shownAgain.polygons.single().points)
        app.click(again.requireView().findViewById(R.id.back_button))

        app.longClickItem(R.id.maps_recycler_view, 0)
        app.click(app.dialogView(R.id.delete_option))
        app.click(app.dialogView(R.id.delete_button))
        app.waitFor("map deleted") { list(app, R.id.maps_recycler_view).adapter!!.itemCount == 0 }
        assertTrue(stored(app, "maps").isEmpty())
    }

    @Test
    fun pdfIsAddedUnderItsNameDownloadedFromItsUrlAndDeletedAfterAsking() = AppDriver().use { app ->
        openTab(app, 2)
        // The documents tab's list exists only once the tab is shown.
        app.waitFor("docs tab") { list(app, R.id.documents_recycler_view) != null }

        app.click(app.activity.findViewById(R.id.add_document_button))
        val pdf = File(app.activity.cacheDir, "lease.pdf").apply { writeBytes("%PDF-1.4\n%%EOF\n".toByteArray()) }
        val shadow = shadowOf(app.activity)
        val request = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        // Answers the open-document request with the PDF's file Uri, which starts the upload.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))

        app.waitFor("document listed") { list(app, R.id.documents_recycler_view).adapter!!.itemCount == 1 }
        val row = stored(app, "documents").single()
        assertEquals("lease.pdf", row.get("name").asString)
        val url = row.get("file").asString
        // The stored file URL contains the original name after a dash, while name keeps it
        // unchanged.
        assertTrue(url, url.contains("-lease.pdf"))
        assertTrue(URL(url).readBytes().contentEquals(pdf.readBytes()))
        assertTrue(app.texts().contains("lease.pdf"))

        app.clickItem(R.id.documents_recycler_view, 0)
        val downloads = shadowOf(app.activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Tapping the row must enqueue exactly one download, for the stored URL.
        assertEquals(1, downloads.requestCount)
        assertEquals(Uri.parse(url), shadowOf(downloads.getRequest(0)).uri)

        val shownRow = app.itemView(R.id.documents_recycler_view, 0)
        shownRow.performLongClick()
        app.idle()
        app.click(app.dialogView(R.id.delete_option))
        // The delete option only asks: the record stays stored until the confirm button.
        assertEquals(1, stored(app, "documents").size)
        app.click(app.dialogView(R.id.delete_button))
        app.waitFor("document deleted") { list(app, R.id.documents_recycler_view).adapter!!.itemCount == 0 }
        // Taps the row view taken before the delete; the store must stay empty afterwards.
        app.tapRemovedRow(shownRow)
        assertTrue(stored(app, "documents").isEmpty())
    }

    @Test
    fun nextWithoutPointsSendsNothingAndClearStartsTheShapeAgain() = AppDriver().use { app ->
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        openTab(app, 0)
        val (create, map) = openMapCreate(app)
        app.click(create.requireView().findViewById(R.id.next_button))
        // With no points, next keeps the dialog open and sends nothing.
        assertTrue(create.isAdded)

        listOf(LatLng(1.0, 1.0), LatLng(1.0, 2.0)).forEach { map.tap(it) }
        app.click(create.requireView().findViewById(R.id.clear_button))
        // Clear drops both the markers and the outline of the unfinished shape.
        assertTrue(map.markers.isEmpty() && map.polygons.isEmpty())
        val triangle = listOf(LatLng(45.760, 4.830), LatLng(45.760, 4.832), LatLng(45.762, 4.831))
        triangle.forEach { map.tap(it) }
        assertEquals(triangle, map.polygons.single().points)
        app.click(create.requireView().findViewById(R.id.next_button))

        app.waitFor("map listed") { list(app, R.id.maps_recycler_view).adapter!!.itemCount == 1 }
        val json = JsonParser.parseString(stored(app, "maps").single().get("latlng").asString).asJsonObject
        // The three taps after clearing make one polygon, stored under "0" with three points.
        assertEquals(setOf("0"), json.keySet())
        assertEquals(3, json.getAsJsonArray("0").size())

        // Turned while a map is drawn, the app closes the drawing: its listener can't be kept.
        app.click(app.activity.findViewById(R.id.add_map_button))
        app.controller.recreate()
        app.idle()
        // Searched over all nested fragments, so a dialog restored anywhere would be found.
        assertTrue(fragments(app.activity.supportFragmentManager).none { it is MapCreateDialog })
        app.waitFor("map listed again") { list(app, R.id.maps_recycler_view).adapter!!.itemCount == 1 }
    }

    @Test
    fun aNewPolygonAfterSelectingAnEarlierOneKeepsEveryShapeAndOnlySelectedMarkersDrag() = AppDriver().use { app ->
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        openTab(app, 0)
        val (create, map) = openMapCreate(app)
        // Three triangles, each one degree of latitude further north, so no points of different
        // shapes coincide.
        val shapes = (0..2).map { i -> listOf(LatLng(45.0 + i, 4.0), LatLng(45.0 + i, 4.1), LatLng(45.1 + i, 4.1)) }
        fun newPolygon() {
            app.click(create.requireView().findViewById(R.id.add_button))
            // Starting a new polygon asks for confirmation first.
            app.click(app.dialogView(R.id.yes_button))
        }
        shapes[0].forEach { map.tap(it) }
        newPolygon()
        shapes[1].forEach { map.tap(it) }
        // Tapping the first triangle selects it, and tapPolygon reports the tap as handled.
        assertTrue(map.tapPolygon(map.polygons.first { it.points == shapes[0] }))
        // The second polygon's markers stay put: drags move only the selected polygon's points.
        assertFalse(map.dragMarker(map.markers.first { it.position == shapes[1][0] }, LatLng(40.0, 3.0)))
        newPolygon()
        shapes[2].forEach { map.tap(it) }
        // The markers of all three shapes remain in tapping order, so selecting an earlier polygon
        // and then starting another lost nothing.
        assertEquals(shapes.flatten(), map.markers.map { it.position })
        app.click(create.requireView().findViewById(R.id.next_button))

        app.waitFor("map listed") { list(app, R.id.maps_recycler_view).adapter!!.itemCount == 1 }
        val json = JsonParser.parseString(stored(app, "maps").single().get("latlng").asString).asJsonObject
        // Each polygon is stored under its index in creation order.
        assertEquals(shapes, listOf("0", "1", "2").map { key ->
            json.getAsJsonArray(key).map { LatLng(it.asJsonObject.get("latitude").asDouble, it.asJsonObject.get("longitude").asDouble) }
        })
    }

    @Test
    fun uploadsTheBackendRefusesShowTheErrorAndListNothing() = AppDriver().use { app ->
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val id = openTab(app, 0)
        // The property is deleted on the backend first, so both uploads refer to a property that
        // no longer exists and must be refused.
        app.answer(app.propertyRepo().deleteProperty(id))
        val refused = app.activity.getString(R.string.invalid_api_request_error)

        val (create, map) = openMapCreate(app)
        listOf(LatLng(1.0, 1.0), LatLng(1.0, 2.0), LatLng(2.0, 2.0)).forEach { map.tap(it) }
        app.click(create.requireView().findViewById(R.id.next_button))
        app.waitFor("map refused") { ShadowToast.getTextOfLatestToast() == refused }
        assertEquals(0, list(app, R.id.maps_recycler_view).adapter!!.itemCount)

        app.click(app.activity.findViewById<TabLayout>(R.id.property_detail_tab_layout).getTabAt(2)!!.view)
        app.click(app.activity.findViewById(R.id.add_document_button))
        val pdf = File(app.activity.cacheDir, "plan.pdf").apply { writeBytes("%PDF-1.4\n".toByteArray()) }
        val request = shadowOf(app.activity).nextStartedActivityForResult
        // The map upload's toast is cleared, so the wait below can only match the document's
        // refusal.
        ShadowToast.reset()
        shadowOf(app.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        app.waitFor("document refused") { ShadowToast.getTextOfLatestToast() == refused }
        assertEquals(0, list(app, R.id.documents_recycler_view).adapter!!.itemCount)
    }
}
