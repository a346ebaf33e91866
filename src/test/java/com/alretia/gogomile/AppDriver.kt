/*
 * Drives the app through Robolectric for end-to-end tests against a local BackendServer. Building
 * the driver starts the server and sets the API URL property to its address. start then launches
 * MainActivity past the splash, and the helpers act as a user would: tapping views, answering
 * dialogs and the Google sign-in result, while idle and waitFor turn the main looper. Every idle
 * rethrows what the app threw on the main thread. close stops the activity and the server and
 * clears the property and the handler.
 */
package com.alretia.gogomile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.alretia.gogomile.di.API_URL_SETTING
import com.alretia.gogomile.di.AppModule
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.alretia.gogomile.repos.auth.AuthRepo
import com.alretia.gogomile.repos.property.PropertyRepo
import com.alretia.gogomile.utils.response.Response
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.alretia.gogomile.ui.activities.MainActivity
import com.alretia.gogomile.ui.fragments.splash.SplashFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendServer
import java.time.Duration

/**
 * Runs the app as a user would: the backend stand-in on this machine, MainActivity from its start,
 * and the main looper turned while the app's requests run on their own threads.
 */
class AppDriver : AutoCloseable {
    /**
     * Started as the driver is built, because init reads its baseUrl straight away.
     */
    val backend = BackendServer(0).also { it.start() }
    /**
     * Set only by start; close checks isInitialized, so a driver that never started can still be
     * closed.
     */
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    /** What the app threw on the main thread outside the test's own calls: on a device, the app would end. */
    private var crash: Throwable? = null
    /**
     * The handler sits on the thread that builds the driver and only records the throwable; idle
     * turns it into a test failure.
     */
    private val mainThread = Thread.currentThread().apply { setUncaughtExceptionHandler { _, e -> crash = e } }

    init {
        System.setProperty(API_URL_SETTING, backend.baseUrl())
        // FileProvider keeps the folders of the first app it served in this JVM; each test's app has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Launches MainActivity and lets the splash screen move on. */
    fun start(): AppDriver {
        // setup takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Advances the looper clock by the splash delay so the splash coroutine wakes and
        // navigates; the idle after it runs what that navigation posted.
        idle(Duration.ofMillis(SplashFragment.SPLASH_DELAY))
        idle()
        return this
    }

    /** Turns the main looper until the condition holds, while background requests finish. */
    fun waitFor(what: String = "condition", condition: () -> Boolean) {
        // Ten seconds of wall-clock time, because the requests run on real threads that the looper
        // clock does not drive.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            // Checked after the condition, so a condition that turns true at the deadline still
            // passes.
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    fun idle(duration: Duration = Duration.ZERO) {
        // Moves the looper clock forward by the duration and runs what becomes due; with the
        // default of zero it only runs what is due now.
        ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        // A recorded crash is never cleared, so once the app has thrown, this and every later idle
        // fail the test with that throwable as the cause.
        crash?.let { throw AssertionError("The app crashed", it) }
    }

    val navHost: NavHostFragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as NavHostFragment

    /**
     * Throws if the nav controller has no current destination yet.
     */
    val destination: Int get() = navHost.navController.currentDestination!!.id

    val screen: Fragment get() = navHost.childFragmentManager.primaryNavigationFragment!!

    /** Every text shown in the view tree, in order. */
    fun texts(view: View = activity.window.decorView): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // An invisible or gone view hides its whole subtree, so none of its children's texts
            // are collected.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    fun click(view: View) {
        view.performClick()
        // Each tap is followed by a looper turn, so its click handling and anything it posts have
        // run.
        idle()
    }

    /** The login screen's Google button, then the account type, then next. */
    fun chooseAccountType(typeId: Int) {
        click(activity.findViewById(R.id.google_login_button))
        // Both views come from the most recent dialog, so the dialog that the Google button opened
        // must still be the latest one.
        click(dialogView(typeId))
        click(dialogView(R.id.next_button))
    }

    /** Logs in from the login screen through Google sign-in and waits for home. */
    fun loginAs(name: String = "Ann Smith", email: String = "ann@example.com", typeId: Int = R.id.personal_account) {
        chooseAccountType(typeId)
        answerSignIn(name, email, "google-$email")
        // Waits on the destination rather than a single idle, because login goes through the
        // backend on another thread.
        waitFor("home") { destination == R.id.homeFragment }
    }

    /** A view of the dialog or sheet shown last. */
    fun <T : View> dialogView(id: Int): T = ShadowDialog.getLatestDialog().findViewById<T>(id)!!

    /** Answers the sign-in screen that the app opened, as the user picking this Google account. */
    fun answerSignIn(name: String?, email: String?, id: String?) {
        val shadow = shadowOf(activity)
        // Takes the next activity the app started for a result, which must be the sign-in request;
        // its intent is used again to deliver the answer.
        val request = shadow.nextStartedActivityForResult
        // A null id stands for the user backing out: the result is RESULT_CANCELED with no data;
        // otherwise RESULT_OK carries the account's name, email and id.
        val data = if (id == null) null else Intent()
            .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, name)
            .putExtra(GoogleSignInAccount.EXTRA_EMAIL, email)
            .putExtra(GoogleSignInAccount.EXTRA_ID, id)
        shadow.receiveResult(request.intent, if (data == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
        idle()
    }

    /** What the backend stand-in holds (see BackendServer.snapshot). */
    fun stored(): JsonObject = JsonParser.parseString(backend.snapshot()).asJsonObject

    /** The app's own AuthRepo, on the preferences the running app stores its user in. */
    fun authRepo(): AuthRepo = AppModule.providesAuthRepo(
        AppModule.providesApiInterface(AppModule.providesRetrofit()),
        AppModule.providesPreferences(activity.applicationContext),
        AppModule.providesResources(activity.applicationContext)
    )

    /** The app's own PropertyRepo, as the running app would make it. */
    fun propertyRepo(): PropertyRepo = AppModule.providesPropertyRepo(
        authRepo(), AppModule.providesApiInterface(AppModule.providesRetrofit()),
        AppModule.providesResources(activity.applicationContext)
    )

    /** The first answer of a repository call that is no longer loading. */
    fun <T> answer(flow: Flow<Response<T>>): Response<T> = runBlocking { flow.first { it !is Response.Loading } }

    /** Stores a property for the logged-in user through the app's repository; returns its id. */
    fun addProperty(name: String, area: Double = 100.0, city: String = "Lyon"): Int {
        // A small file in the app's cache folder serves as the property image.
        val image = File(activity.cacheDir, "$name.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32)) }
        val added = answer(propertyRepo().addProperty(area, 40.0, city, "France", 45.76, 4.83, image, "Residential", name))
        check(added is Response.Success) { "Property not added: $added" }
        // The id is read back from what the server stores; the last match is taken, so with two
        // properties of the same name the later one in the array wins.
        return stored().getAsJsonArray("properties").map { it.asJsonObject }
            .last { it.get("propertyName").asString == name }.get("id").asInt
    }

    /** The item view at this position of a list on the screen, laid out as on a screen. */
    fun itemView(recyclerId: Int, position: Int): View {
        val list = activity.findViewById<RecyclerView>(recyclerId)
        // Measured and laid out by hand in a 1080 by 10000 box, so the list binds many rows and
        // findViewHolderForAdapterPosition can find them.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 10000)
        idle()
        // Throws if the position has no bound holder, for example when it lies beyond the rows
        // that fit in the box.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the item at this position of a list on the screen, as the user would. */
    fun clickItem(recyclerId: Int, position: Int) = click(itemView(recyclerId, position))

    /** Long-presses the item at this position of a list on the screen. */
    fun longClickItem(recyclerId: Int, position: Int) {
        itemView(recyclerId, position).performLongClick()
        idle()
    }

    /** From home: the property section, then the property at this position of its list. */
    fun openProperty(position: Int = 0) {
        clickItem(R.id.navigation_recycler_view, 0)
        waitFor("property list") {
            (activity.findViewById<RecyclerView>(R.id.property_recycler_view)?.adapter?.itemCount ?: 0) > position
        }
        clickItem(R.id.property_recycler_view, position)
        waitFor("detail screen") { destination == R.id.propertyDetailFragment }
    }

    /** A late tap and long press on a row whose item has left its list: nothing opens. */
    fun tapRemovedRow(row: View) {
        val (at, dialogs) = destination to ShadowDialog.getShownDialogs().size
        row.performClick()
        row.performLongClick()
        idle()
        check(destination == at && ShadowDialog.getShownDialogs().size == dialogs) { "A removed row opened something" }
    }

    /**
     * The user's pull down from the top of the list. The layout's spinner then animates into place and tells
     * the layout's listener at the animation's end, which Robolectric (no drawing) never reports: it is
     * reported here as drawing would.
     */
    fun pullToRefresh(swipeId: Int) {
        val swipe = activity.findViewById<SwipeRefreshLayout>(swipeId)
        val x = swipe.width / 2f
        val time = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) =
            MotionEvent.obtain(time, time, action, x, y, 0).also { swipe.dispatchTouchEvent(it) }.recycle()
        // A drag from y 10 in steps of 40 up to 880, released at 900, all sent with one event
        // time.
        send(MotionEvent.ACTION_DOWN, 10f)
        for (y in 40..900 step 40) send(MotionEvent.ACTION_MOVE, y.toFloat())
        send(MotionEvent.ACTION_UP, 900f)
        // One second of looper time lets the spinner's move into place play out.
        idle(Duration.ofSeconds(1))
        // Found by class name; single throws unless exactly one such child exists.
        val spinner = (0 until swipe.childCount).map { swipe.getChildAt(it) }.single { it.javaClass.simpleName == "CircleImageView" }
        // Calls View's own onAnimationEnd through reflection, as it would be called when the drawn
        // animation finishes.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        idle()
    }

    /** Taps the detail screen's tab at this position. */
    fun openDetailTab(position: Int) =
        click(activity.findViewById<TabLayout>(R.id.property_detail_tab_layout).getTabAt(position)!!.view)

    override fun close() {
        // Pause, stop and destroy run in lifecycle order, and only if start ran.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        backend.stop()
        System.clearProperty(API_URL_SETTING)
        // Removes the handler, so later tests on this thread are not caught by this driver.
        mainThread.uncaughtExceptionHandler = null
    }
}
