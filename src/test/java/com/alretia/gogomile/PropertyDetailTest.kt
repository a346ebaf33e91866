/*
 * Tests the property detail screen: its six tab titles, the notes tab (add, edit, delete, an empty
 * note refused by the dialog, paging, a blank note refused by the backend) and the reminders tab
 * (name and date both needed, listing, deleting). openDetail logs in, stores one property and
 * optionally its notes through the repository, then opens it. rows lays a list out at a fixed size
 * so its rows exist as children before their texts are read, and stored reads one field from each
 * item of a backend array.
 */
package com.alretia.gogomile

import android.app.Dialog
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alretia.gogomile.utils.extensions.getDateTime
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PropertyDetailTest {

    /** Logs in, stores a property, and taps it in home's property section. */
    private fun openDetail(app: AppDriver, name: String = "Maple House", notes: Int = 0) {
        app.start()
        app.loginAs()
        val id = app.addProperty(name)
        // The notes, Note 0 onward, are stored before the detail opens, so the first load already
        // finds them.
        repeat(notes) { app.answer(app.propertyRepo().addPropertyNote("Note $it", id)) }
        app.openProperty()
    }

    /** Texts of a list's rows, laid out as on a screen. */
    private fun rows(app: AppDriver, listId: Int): List<String> {
        val list = app.activity.findViewById<RecyclerView>(listId)
        list.measure(0, 0)
        // measure(0, 0) leaves the size unconstrained; laying out 10000 pixels tall makes the rows
        // bind as children, enough for the 25 that the paging test counts.
        list.layout(0, 0, 1080, 10000)
        app.idle()
        // Only each row's first text is kept, which is the note's text or the reminder's name.
        return (0 until list.childCount).map { app.texts(list.getChildAt(it)).first() }
    }

    private fun stored(app: AppDriver, kind: String, key: String) =
        app.stored().getAsJsonArray(kind).map { it.asJsonObject.getAsJsonObject("item").get(key).asString }

    private fun type(dialog: Dialog, text: String, editId: Int, buttonId: Int) {
        dialog.findViewById<EditText>(editId).setText(text)
        dialog.findViewById<android.view.View>(buttonId).performClick()
    }


    @Test
    fun tappingAPropertyOpensItsDetailWithSixTabs() = AppDriver().use { app ->
        openDetail(app)
        assertTrue(app.texts().contains("Maple House"))
        val tabs = app.activity.findViewById<TabLayout>(R.id.property_detail_tab_layout)
        // Positions used by these tests follow this order: reminders at 4 and notes at 5.
        val titles = listOf(R.string.map, R.string.draw, R.string.docs, R.string.photo, R.string.reminders, R.string.notes)
        assertEquals(titles.map { app.activity.getString(it) }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun notesAreAddedEditedAndDeletedAndAnEmptyNoteIsRefused() = AppDriver().use { app ->
        openDetail(app)
        app.openDetailTab(5)
        assertTrue(app.activity.findViewById<android.view.View>(R.id.empty_notes_container).isShown)
        for (text in listOf("Fix the roof", "Paint the fence")) {
            app.click(app.activity.findViewById(R.id.add_note_button))
            type(ShadowDialog.getLatestDialog(), text, R.id.note_edit, R.id.next_button)
            // Each note is awaited before the next is added, so the backend stores them in the
            // order typed.
            app.waitFor("note $text") { rows(app, R.id.notes_recycler_view).contains(text) }
        }
        assertEquals(listOf("Fix the roof", "Paint the fence"), stored(app, "notes", "text"))

        // Tapping a row opens the same dialog, now editing that note in place.
        app.clickItem(R.id.notes_recycler_view, 0)
        type(ShadowDialog.getLatestDialog(), "Fix the roof today", R.id.note_edit, R.id.next_button)
        app.waitFor("edited note") { rows(app, R.id.notes_recycler_view) == listOf("Fix the roof today", "Paint the fence") }
        assertEquals(listOf("Fix the roof today", "Paint the fence"), stored(app, "notes", "text"))

        app.longClickItem(R.id.notes_recycler_view, 1)
        app.click(app.dialogView(R.id.delete_option))
        app.click(app.dialogView(R.id.delete_button))
        app.waitFor("deleted note") { rows(app, R.id.notes_recycler_view) == listOf("Fix the roof today") }
        assertEquals(listOf("Fix the roof today"), stored(app, "notes", "text"))

        app.click(app.activity.findViewById(R.id.add_note_button))
        val dialog = ShadowDialog.getLatestDialog()
        type(dialog, "", R.id.note_edit, R.id.next_button)
        app.idle()
        // An empty note keeps the dialog open and leaves the backend with its one note.
        assertTrue(dialog.isShowing)
        assertEquals(1, app.stored().getAsJsonArray("notes").size())
    }

    @Test
    fun notesPageOnAtTheListEndAndABlankNoteRefusedByTheBackendShowsTheError() = AppDriver().use { app ->
        openDetail(app, notes = 25)
        app.openDetailTab(5)
        // The tall layout puts the list's end on screen, so the later page loads with no scrolling
        // until all 25 rows are shown in stored order.
        app.waitFor("second page") { rows(app, R.id.notes_recycler_view).size == 25 }
        assertEquals((0 until 25).map { "Note $it" }, rows(app, R.id.notes_recycler_view))

        app.click(app.activity.findViewById(R.id.add_note_button))
        // Spaces get past the dialog's empty check but the backend refuses them, so the error
        // toast shows and both counts stay at 25.
        type(ShadowDialog.getLatestDialog(), "   ", R.id.note_edit, R.id.next_button)
        val error = app.activity.getString(R.string.invalid_api_request_error)
        app.waitFor("error toast") { ShadowToast.getTextOfLatestToast() == error }
        assertEquals(25, rows(app, R.id.notes_recycler_view).size)
        assertEquals(25, app.stored().getAsJsonArray("notes").size())
    }

    @Test
    fun remindersNeedANameAndADateAndAreListedAndDeleted() = AppDriver().use { app ->
        openDetail(app)
        app.openDetailTab(4)
        app.click(app.activity.findViewById(R.id.add_reminder_button))
        val dialog = ShadowDialog.getLatestDialog()
        type(dialog, "Pay the tax", R.id.name_edit, R.id.next_button)
        app.idle()
        // A name without a date keeps the dialog open.
        assertTrue(dialog.isShowing)

        // A fixed instant, so both the row's formatted text and the stored time can be derived
        // from it.
        val date = Date(1_767_225_600_000)
        app.click(dialog.findViewById(R.id.date_edit))
        app.dialogView<SingleDateAndTimePicker>(R.id.date_picker_view).selectDate(date)
        app.click(app.dialogView(R.id.select_button))
        // A date with an empty name is refused as well, and the backend stays without reminders.
        type(dialog, "", R.id.name_edit, R.id.next_button)
        app.idle()
        assertTrue(dialog.isShowing)
        assertEquals(0, app.stored().getAsJsonArray("reminders").size())

        type(dialog, "Pay the tax", R.id.name_edit, R.id.next_button)
        // The expected row is the name plus the date formatted by the getDateTime extension; the
        // backend stores the time as milliseconds in a string.
        val row = listOf("Pay the tax", date.time.getDateTime())
        app.waitFor("reminder") { reminderRows(app) == listOf(row) }
        assertEquals(listOf(date.time.toString()), stored(app, "reminders", "time"))

        // The row view is kept so it can be tapped after the reminder is deleted.
        val reminder = app.itemView(R.id.reminder_recycler_view, 0)
        reminder.performLongClick()
        app.idle()
        app.click(app.dialogView(R.id.delete_option))
        app.click(app.dialogView(R.id.delete_button))
        app.waitFor("deleted reminder") { reminderRows(app).isEmpty() }
        assertEquals(0, app.stored().getAsJsonArray("reminders").size())
        app.tapRemovedRow(reminder)
    }

    private fun reminderRows(app: AppDriver): List<List<String>> {
        // Called only so the list gets laid out; unlike rows, every text of each row is kept.
        rows(app, R.id.reminder_recycler_view)
        val list = app.activity.findViewById<RecyclerView>(R.id.reminder_recycler_view)
        return (0 until list.childCount).map { app.texts(list.getChildAt(it)) }
    }
}
