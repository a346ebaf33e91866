/*
 * Drives the property screens end to end under Robolectric through AppDriver: creating a property
 * field by field, editing one, and opening its stored map in the detail dialog. The private
 * extension helpers wrap the steps the flows share. They grant permissions and open the list, let
 * Dexter's permission activity run, find a picker dialog by tag and get its GoogleMap, and answer
 * the camera, gallery and crop activities by hand. Every check reads the app's screens and,
 * through stored(), the records the backend kept, so a test passes only when the UI and the stored
 * record agree. LyonGeocoder is installed only for the create test, which needs a place name from
 * the picked point.
 */
package com.alretia.gogomile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.CompletionInfo
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImage
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.maps.android.SphericalUtil
import com.alretia.gogomile.utils.response.Response
import com.karumi.dexter.DexterActivity
import java.io.File
import java.net.URL
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Geocoder as the user's device answers: every point is in Lyon, France (Robolectric's answers nothing). */
@Implements(Geocoder::class)
class LyonGeocoder {
    /**
     * Ignores max and always answers one address that echoes the asked coordinates, so a picked
     * point becomes the text "Lyon, France" on the form and the city and country stored with it.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, max: Int): List<Address> =
        listOf(Address(Locale.US).also { it.locality = "Lyon"; it.countryName = "France"; it.latitude = latitude; it.longitude = longitude })
}

@RunWith(RobolectricTestRunner::class)
class CreatePropertyTest {

    /**
     * Corners of a small rectangle in tapping order, about 0.001° on each side; points[0] is its
     * southwest corner and points[2] its northeast one, which the detail test expects as the
     * camera bounds.
     */
    private val points = listOf(LatLng(45.76, 4.83), LatLng(45.76, 4.831), LatLng(45.761, 4.831), LatLng(45.761, 4.83))

    private fun AppDriver.view(id: Int): View = activity.findViewById(id)
    private fun AppDriver.text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Grants camera and location before the list opens so the screens' permission checks pass,
     * then opens the first tile of the home grid and waits until the property list is the current
     * destination.
     */
    private fun AppDriver.openList() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        clickItem(R.id.navigation_recycler_view, 0)
        waitFor("property list") { destination == R.id.propertyFragment }
    }

    /** A row of the list, laid out as on screen. */
    private fun AppDriver.row(position: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.property_recycler_view)
        // Rows are bound only after the list's data arrives, so this waits until the adapter holds
        // more than position items; for row 0 that means at least one.
        waitFor("row $position") { (list.adapter?.itemCount ?: 0) > position }
        return itemView(R.id.property_recycler_view, position)
    }

    /** Dexter asks for permissions in its own activity: lets it run (they are granted). */
    private fun AppDriver.playDexter() {
        val app = shadowOf(activity.application)
        // nextStartedActivity consumes the intent it returns, so each pass handles one Dexter
        // start, and the loop ends once the next started activity is something else or there is
        // none.
        while (app.peekNextStartedActivity()?.component?.className == DexterActivity::class.java.name) {
            Robolectric.buildActivity(DexterActivity::class.java, app.nextStartedActivity).setup()
            idle()
        }
    }

    /** The picker or detail dialog shown on the current screen under this tag. */
    private fun AppDriver.dialog(tag: String): DialogFragment {
        // Opening a picker may go through Dexter first, so that runs before the lookup; the cast
        // fails if no fragment has the tag.
        idle(); playDexter()
        return screen.childFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    private fun AppDriver.mapOf(dialog: DialogFragment): GoogleMap {
        var map: GoogleMap? = null
        (dialog.childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment).getMapAsync { map = it }
        // getMapAsync hands over the map only once the main looper runs, so idle must come before
        // map is read; the !! fails if it never arrived.
        idle()
        return map!!
    }

    /** Save is refused: the error is shown (on the field, or by toast) and nothing reaches the backend. */
    private fun AppDriver.refused(inputId: Int, errorId: Int) {
        click(view(R.id.add_property_button))
        // An inputId of 0 selects the toast branch, for errors that have no field of their own,
        // such as the missing picture.
        val shown = if (inputId == 0) ShadowToast.getTextOfLatestToast() else activity.findViewById<TextInputLayout>(inputId).error
        assertEquals(activity.getString(errorId), shown.toString())
        // The properties array staying empty shows that the refused save sent nothing.
        assertEquals(0, stored().getAsJsonArray("properties").size())
    }

    /** Opens the camera from the picture, then backs out of it without a shot. */
    private fun AppDriver.cancelCamera() {
        click(view(R.id.add_image))
        click(dialogView(R.id.camera_option))
        playDexter()
        val shadow = shadowOf(activity)
        // The camera option must have started an image capture for a result; answering it
        // RESULT_CANCELED with no data must leave the form's picture as it was.
        val capture = shadow.nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        shadow.receiveResult(capture.intent, Activity.RESULT_CANCELED, null)
        idle()
    }

    private fun AppDriver.pickGalleryPicture(): File {
        click(view(R.id.add_image))
        click(dialogView(R.id.gallery_option))
        playDexter()
        // Writes a square PNG of the given size in pixels to the cache directory; the two sizes
        // keep the bytes of the picked and cropped files apart.
        fun png(name: String, size: Int) = File(activity.cacheDir, name).apply {
            outputStream().use { Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val picked = png("picked.png", 20)
        val shadow = shadowOf(activity)
        val pick = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Answers the gallery request with the 20 px file, after which the app starts a crop
        // activity for a result.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idle()
        val cropped = png("cropped.png", 10)
        // The crop result's output is the 10 px file, cut as a 10 by 10 rectangle from the 20 by
        // 20 whole image, so the returned file holds the bytes the app must upload.
        val result = CropImage.ActivityResult(Uri.fromFile(picked), Uri.fromFile(cropped), null, FloatArray(8),
            Rect(0, 0, 10, 10), 0, Rect(0, 0, 20, 20), 1)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        idle()
        return cropped
    }

    @Test
    @Config(shadows = [LyonGeocoder::class])
    fun createWithEveryFieldStoresThePropertyAndListsIt() = AppDriver().use { app ->
        app.start()
        app.loginAs()
        app.openList()
        app.click(app.view(R.id.add_button))
        assertEquals(R.id.createPropertyFragment, app.destination)

        // Each field missing in turn is refused with its own error.
        app.refused(R.id.name_input, R.string.enter_place_name)
        // Each refusal uncovers the next check, so the fields are filled in the app's order of
        // validation: name, location, type, area, then picture.
        app.activity.findViewById<TextView>(R.id.name_edit).text = "Farm"
        app.refused(R.id.location_input, R.string.pick_place_location)

        app.click(app.view(R.id.location_edit))
        val locationPicker = app.dialog("LocationPickerDialog")
        // One tap on points[0] picks the location; the geocoder shadow turns it into the text
        // checked below, and the same point is later stored as lat and long.
        app.mapOf(locationPicker).tap(points[0])
        app.click(locationPicker.requireView().findViewById(R.id.next_button))
        assertEquals("Lyon, France", app.text(R.id.location_edit))
        app.refused(R.id.place_type_input, R.string.select_place_type)

        val type = app.activity.findViewById<MaterialAutoCompleteTextView>(R.id.place_type_edit)
        type.showDropDown()
        // Commits the drop-down entry at position 5, which the assertion requires to be
        // Residential.
        type.onCommitCompletion(CompletionInfo(5, 5, null))
        app.idle()
        assertEquals("Residential", type.text.toString())
        app.refused(R.id.place_area_input, R.string.select_place_area)

        app.click(app.view(R.id.place_area_edit))
        val areaPicker = app.dialog("AreaPickerDialog")
        val areaMap = app.mapOf(areaPicker)
        points.forEach { areaMap.tap(it) }
        // The expected figures come from the same SphericalUtil calls the picker is checked
        // against; this rectangle gives roughly 8,600 m² and 378 m.
        val area = SphericalUtil.computeArea(points)
        // The first point is appended so the length runs round the closed outline; without it only
        // three of the four sides would count.
        val perimeter = SphericalUtil.computeLength(points + points.first())
        assertEquals(points, areaMap.polygons.single().points)
        assertEquals(listOf(app.activity.getString(R.string.area_text, area), app.activity.getString(R.string.perimeter_text, perimeter)),
            listOf(R.id.area_text, R.id.perimeter_text).map { areaPicker.requireView().findViewById<TextView>(it).text.toString() })
        app.click(areaPicker.requireView().findViewById(R.id.next_button))
        // The form shows both values with two decimals and a dot as separator, area first.
        assertEquals(String.format(Locale.US, "%.2f m² / %.2f m", area, perimeter), app.text(R.id.place_area_edit))
        app.refused(0, R.string.select_place_image)
        // A cancelled camera leaves the picture missing, so the same toast must come back.
        app.cancelCamera()
        app.refused(0, R.string.select_place_image)

        val picture = app.pickGalleryPicture()
        app.click(app.view(R.id.add_property_button))
        // Once the save goes through, the app returns to the list by itself.
        app.waitFor("back on the list") { app.destination == R.id.propertyFragment }

        val stored = app.stored().getAsJsonArray("properties").single().asJsonObject
        assertEquals(listOf("Farm", "Residential", "Lyon", "France"),
            listOf("propertyName", "type", "city", "country").map { stored.get(it).asString })
        // Lat and long are those of points[0], the tapped location, and area and perimeter must
        // equal the values computed above exactly, since list equality compares the doubles with
        // equals.
        assertEquals(listOf(45.76, 4.83, area, perimeter),
            listOf("lat", "long", "area", "perimeter").map { stored.get(it).asDouble })
        // The stored image is a URL whose content must equal the cropped file byte for byte, not
        // the picked one.
        assertTrue(picture.readBytes().contentEquals(URL(stored.get("image").asString).readBytes()))
        assertTrue(app.texts(app.row(0)).containsAll(listOf("Farm", "Residential", "Lyon, France")))
    }

    @Test
    fun editShowsTheStoredValuesAndSavesTheChangedName() = AppDriver().use { app ->
        app.start()
        app.loginAs()
        // Seeds one stored property named Barn with an area of 100 m², which the form must show
        // with two decimals before the perimeter.
        app.addProperty("Barn", area = 100.0)
        app.openList()
        // A long press on the row opens an options dialog whose edit entry leads to the update
        // screen.
        app.row(0).performLongClick(); app.idle()
        app.click(app.dialogView(R.id.edit_option))
        assertEquals(R.id.updatePropertyFragment, app.destination)
        assertEquals(listOf("Barn", "Residential", "Lyon, France", "100.00 m² / 40.00 m"),
            listOf(R.id.name_edit, R.id.place_type_edit, R.id.location_edit, R.id.place_area_edit).map { app.text(it) })

        // Kept to prove below that a cancelled camera leaves the stored picture untouched.
        val image = app.stored().getAsJsonArray("properties").single().asJsonObject.get("image")
        app.cancelCamera()
        // Turned with the area picker open, the app closes it: its listener can't be kept.
        app.click(app.view(R.id.place_area_edit))
        app.controller.recreate()
        app.idle()
        assertEquals(null, app.screen.childFragmentManager.findFragmentByTag("AreaPickerDialog"))
        app.click(app.view(R.id.place_area_edit))
        val areaPicker = app.dialog("AreaPickerDialog")
        val areaMap = app.mapOf(areaPicker)
        points.forEach { areaMap.tap(it) }
        app.click(areaPicker.requireView().findViewById(R.id.next_button))
        // Turned after the pick, the screen keeps the picked area.
        app.controller.recreate()

        // Only the name changes; the save must still carry the picked area and the type and city
        // from the seed.
        app.activity.findViewById<TextView>(R.id.name_edit).text = "Big barn"
        app.click(app.view(R.id.add_property_button))
        app.waitFor("back on the list") { app.destination == R.id.propertyFragment }
        val stored = app.stored().getAsJsonArray("properties").single().asJsonObject
        assertEquals(listOf("Big barn", "Residential", "Lyon"), listOf("propertyName", "type", "city").map { stored.get(it).asString })
        // Zero tolerance: the area from the picker must survive the recreate unchanged.
        assertEquals(SphericalUtil.computeArea(points), stored.get("area").asDouble, 0.0)
        assertEquals(image, stored.get("image"))
        // The list refreshes after the return, so the row is polled until it shows the new name.
        app.waitFor("renamed row") { app.texts(app.row(0)).contains("Big barn") }

        // Edited again, a picture from the gallery replaces the stored one.
        app.row(0).performLongClick(); app.idle()
        app.click(app.dialogView(R.id.edit_option))
        val picture = app.pickGalleryPicture()
        app.click(app.view(R.id.add_property_button))
        app.waitFor("back on the list again") { app.destination == R.id.propertyFragment }
        // Still a single stored property, so the second edit replaced the image instead of adding
        // a record.
        val changed = app.stored().getAsJsonArray("properties").single().asJsonObject.get("image").asString
        assertTrue(picture.readBytes().contentEquals(URL(changed).readBytes()))
    }

    @Test
    fun detailDialogDrawsThePropertysStoredMap() = AppDriver().use { app ->
        app.start()
        app.loginAs()
        val id = app.addProperty("Barn")
        // A small file written only to be sent as the map's image; its content is never checked.
        val image = File(app.activity.cacheDir, "map.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71)) }
        // Posts a map for the property as JSON with the shape's points under the key "0" (Gson
        // writes the Int key as a string) and requires a Success answer.
        fun addMap(shape: List<LatLng>) =
            assertTrue(app.answer(app.propertyRepo().addPropertyMap(image, Gson().toJson(hashMapOf(0 to shape)), id)) is Response.Success)
        // A stored map without a point: nothing is drawn, and the camera stays.
        addMap(emptyList())
        app.openList()
        app.click(app.row(0).findViewById(R.id.map_button))
        val empty = app.dialog("PropertyDetailDialog")
        val emptyMap = app.mapOf(empty)
        // The map can be ready before the fetch ends, so the test waits until the latest dialog is
        // a different one from the detail dialog and is no longer showing, and only then checks
        // that nothing was drawn.
        app.waitFor("maps fetched") { ShadowDialog.getLatestDialog().let { it !== empty.dialog && !it.isShowing } }
        assertTrue(emptyMap.polygons.isEmpty() && emptyMap.cameraBounds == null)
        app.click(empty.requireView().findViewById(R.id.back_button))

        // The property now holds two stored maps; since the empty one adds no polygon, single()
        // must find only the rectangle's.
        addMap(points)
        app.click(app.row(0).findViewById(R.id.map_button))
        val detail = app.dialog("PropertyDetailDialog")
        assertTrue(detail.dialog!!.isShowing)
        val map = app.mapOf(detail)
        app.waitFor("map drawn") { map.polygons.isNotEmpty() }
        assertEquals(points, map.polygons.single().points)
        // A marker on each point, then the area label at the middle.
        assertEquals(points, map.markers.take(4).map { it.position })
        assertEquals(5, map.markers.size)
        // The bounds fit the rectangle exactly: (45.76, 4.83) southwest and (45.761, 4.831)
        // northeast.
        assertEquals(listOf(points[0], points[2]), map.cameraBounds.let { listOf(it.southwest, it.northeast) })

        // Turned while it is shown, the app shows the property's map again.
        app.controller.recreate()
        // The dialog is looked up again after recreate, because the instance held before belongs
        // to the destroyed activity.
        val again = app.mapOf(app.dialog("PropertyDetailDialog"))
        app.waitFor("map drawn again") { again.polygons.isNotEmpty() }
        assertEquals(points, again.polygons.single().points)
    }
}
