/*
 * Drives the property detail screen's photos and drawings tabs end to end, running the same two
 * scenarios on each through a Tab record of view ids, backend array name and toast strings.
 * addViewAndDelete adds two images through the gallery-then-crop activity results, checks the
 * backend rows and the bytes served, refreshes, opens the full-size viewer across a recreate and
 * deletes one row. refusals checks an unreadable crop and a backend refusal. Each scenario calls
 * openTab first, because it logs in and stores the property whose id every stored row must carry,
 * and each owns one AppDriver that use closes at the end.
 */
package com.alretia.gogomile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.request.Request
import com.canhub.cropper.CropImage
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PhotosDrawingsTest {

    /**
     * position is the tab index passed to openDetailTab; add, list and swipe are view ids; kind
     * names the backend's JSON array that stored reads; added and deleted are the success toast
     * strings.
     */
    private class Tab(val position: Int, val add: Int, val list: Int, val swipe: Int, val kind: String, val added: Int, val deleted: Int)

    /**
     * The indexes 3 and 1 follow the tab title order checked in PropertyDetailTest: map, draw,
     * docs, photo, reminders, notes.
     */
    private val photos = Tab(3, R.id.add_photo_button, R.id.photos_recycler_view, R.id.photos_swipe_refresh, "photos",
        R.string.photo_add_success, R.string.photo_delete_success)
    private val drawings = Tab(1, R.id.draw_map_button, R.id.draw_recycler_view, R.id.draw_swipe_refresh, "drawings",
        R.string.drawing_upload_success, R.string.drawing_deleted_success)

    @Test
    fun photosTabAddsTwoFromGalleryShowsOneFullSizeAndDeletesOne() = addViewAndDelete(photos)

    @Test
    fun drawingsTabAddsTwoFromGalleryShowsOneFullSizeAndDeletesOne() = addViewAndDelete(drawings)

    @Test
    fun photosTabSendsNothingWithoutReadableImageAndShowsBackendError() =
        refusals(photos, R.string.photo_upload_failed)

    @Test
    fun drawingsTabSendsNothingWithoutReadableImageAndShowsBackendError() =
        refusals(drawings, R.string.drawing_upload_failed)

    /** Two gallery images cropped and uploaded, one opened full size, one deleted. */
    private fun addViewAndDelete(tab: Tab) = AppDriver().use { app ->
        val propertyId = openTab(app, tab)
        assertEquals(View.VISIBLE, nothingFound(app, tab).visibility)
        /**
         * png sets one pixel, so these two images differ only in that pixel's colour (red against
         * blue); the byte comparison below can then tell which upload a URL serves.
         */
        val images = listOf(png(0xFF0000), png(0x0000FF))
        images.forEachIndexed { i, bytes ->
            addFromGallery(app, tab, file(app, bytes))
            // Each add waits until its own row is stored, 1 then 2, so the second gallery flow
            // never starts while the first upload is still pending.
            app.waitFor("upload") { stored(app, tab).size == i + 1 }
        }
        app.waitFor("two listed") { itemCount(app, tab) == 2 }
        /**
         * Only the latest toast is read, which is the second upload's success message.
         */
        assertEquals(app.activity.getString(tab.added), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, nothingFound(app, tab).visibility)
        val rows = stored(app, tab)
        rows.forEach { assertEquals(propertyId, it.get("propertyId").asInt) }
        val urls = rows.map { it.getAsJsonObject("item").get("image").asString }
        /**
         * urls[1] must serve exactly the second image's bytes, which ties the backend's order of
         * rows to the order of uploads.
         */
        assertArrayEquals(images[1], URL(urls[1]).readBytes())

        // A pull loads the list again, and its spinner stops.
        app.pullToRefresh(tab.swipe)
        /**
         * The spinner stopping marks the reload as finished; the count staying at 2 shows the
         * reload replaced the rows rather than adding to them.
         */
        app.waitFor("refreshed") { !app.activity.findViewById<SwipeRefreshLayout>(tab.swipe).isRefreshing }
        assertEquals(2, itemCount(app, tab))

        // A tap shows the image full size, loaded from where the backend serves it.
        app.clickItem(tab.list, 1)
        val viewer = app.dialogView<View>(R.id.image_viewer)
        /**
         * Glide keeps its request on the target view under this tag, and the request's text names
         * its model; the trailing comma stops a longer URL that merely starts with this one from
         * matching.
         */
        val request = viewer.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request
        assertTrue(request.toString(), request.toString().contains("model=${urls[1]},"))
        // Turned while it is shown, the app shows it again.
        app.controller.recreate()
        val again = app.dialogView<View>(R.id.image_viewer).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request
        assertTrue(again.toString(), again.toString().contains("model=${urls[1]},"))
        app.click(app.dialogView(R.id.back_button))

        // Long press, delete, confirm: gone from the backend and the list.
        val row = app.activity.findViewById<RecyclerView>(tab.list).findViewHolderForAdapterPosition(0)!!.itemView
        row.performLongClick()
        app.click(app.dialogView(R.id.delete_option))
        app.click(app.dialogView(R.id.delete_button))
        /**
         * Both the adapter and the backend must drop to one before the toast and the remaining row
         * are checked.
         */
        app.waitFor("deleted") { itemCount(app, tab) == 1 && stored(app, tab).size == 1 }
        app.tapRemovedRow(row)
        assertEquals(app.activity.getString(tab.deleted), ShadowToast.getTextOfLatestToast())
        assertEquals(urls[1], stored(app, tab).single().getAsJsonObject("item").get("image").asString)
    }

    /** An image that can't be read, a property gone from the backend. */
    private fun refusals(tab: Tab, failed: Int) = AppDriver().use { app ->
        val propertyId = openTab(app, tab)

        // A cropped image that can't be read: the upload fails before sending.
        addFromGallery(app, tab, Uri.fromFile(File(app.activity.cacheDir, "gone.png")))
        assertEquals(app.activity.getString(failed), ShadowToast.getTextOfLatestToast())

        // The property deleted meanwhile: the backend's refusal is shown, nothing is listed.
        assertTrue(app.answer(app.propertyRepo().deleteProperty(propertyId)) is com.alretia.gogomile.utils.response.Response.Success)
        addFromGallery(app, tab, file(app, png(0x00FF00)))
        val error = app.activity.getString(R.string.invalid_api_request_error)
        // The refusal surfaces as the generic invalid-request text; afterwards neither the list
        // nor the backend holds a row.
        app.waitFor("error") { ShadowToast.getTextOfLatestToast() == error }
        assertEquals(0, itemCount(app, tab))
        assertEquals(0, stored(app, tab).size)
    }

    /** Logs in, stores a property, opens it from home's property section and taps the tab. */
    private fun openTab(app: AppDriver, tab: Tab): Int {
        app.start()
        app.loginAs()
        val propertyId = app.addProperty("Farm")
        app.openProperty()
        app.openDetailTab(tab.position)
        // The add button being shown proves the right tab is selected; the empty state then marks
        // the first, empty page as loaded.
        app.waitFor("tab") { app.activity.findViewById<View>(tab.add)?.isShown == true }
        app.waitFor("first page") { nothingFound(app, tab).visibility == View.VISIBLE }
        return propertyId
    }

    /** Add button, gallery, the picked image's uri, then the cropper's result with the cropped image. */
    private fun addFromGallery(app: AppDriver, tab: Tab, cropped: Uri) {
        app.click(app.activity.findViewById<View>(tab.add))
        app.click(app.dialogView(R.id.gallery_option))
        val shadow = shadowOf(app.activity)
        // Started activities are taken in order, so the gallery pick must be read before the crop
        // request it leads to.
        val pick = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The picked image only feeds the cropper; what gets uploaded is the cropped uri passed
        // in.
        val picked = file(app, png(0xFFFFFF))
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        app.idle()
        val crop = shadow.nextStartedActivityForResult
        assertEquals(picked, crop.intent.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE)!!
            .getParcelable<Uri>(CropImage.CROP_IMAGE_EXTRA_SOURCE))
        // picked is the source and cropped the result uri, with no error; the other fields stay
        // empty because the upload path reads only the result uri.
        val result = CropImage.ActivityResult(picked, cropped, null, floatArrayOf(), null, 0, null, 1)
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        app.idle()
    }

    /**
     * Encodes a 4 by 4 RGB image, black apart from the pixel at (1,1); png(0x0000FF), for example,
     * gives one blue pixel.
     */
    private fun png(rgb: Int): ByteArray = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB).apply { setRGB(1, 1, rgb) }, "png", it)
    }.toByteArray()

    /**
     * Each call makes a new temporary file in the cache dir, so repeated images never overwrite
     * each other.
     */
    private fun file(app: AppDriver, bytes: ByteArray): Uri =
        Uri.fromFile(File.createTempFile("image", ".png", app.activity.cacheDir).apply { writeBytes(bytes) })

    private fun itemCount(app: AppDriver, tab: Tab) = app.activity.findViewById<RecyclerView>(tab.list).adapter!!.itemCount

    /** The tab's own empty-state image (each tab has one with this id). */
    private fun nothingFound(app: AppDriver, tab: Tab): View =
        (app.activity.findViewById<View>(tab.list).parent.parent as View).findViewById(R.id.nothing_found)

    /**
     * Rows of the backend's array for this tab, each holding propertyId and an item object with
     * the image URL.
     */
    private fun stored(app: AppDriver, tab: Tab) = app.stored().getAsJsonArray(tab.kind).map { it.asJsonObject }
}
