/*
 * DigitalIdSettingsScreen sets up the Digital ID settings screen: it logs in, runs an optional
 * hook, turns notifications on, asks Navigator to show the settings, and launches the activity
 * from the intent that was started. Its helpers lay the list out at a fixed size, find rows, and
 * count request rows and notification messages. DigitalIdSettingsTest uses it with StartTestApp's
 * back end to check paged requests, an empty list, reloading after a failed status, and rolling
 * back a refused enrollment.
 */
package com.nortaria.mobile.common.settings.digitalid

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.android.app.navigation.Navigator
import com.nortaria.android.presentation.app
import com.nortaria.android.presentation.launch
import com.nortaria.android.presentation.logIn
import com.nortaria.android.presentation.started
import com.nortaria.android.presentation.until
import com.nortaria.android.user.data.UserRepository
import com.nortaria.iris.button.IrisButton
import com.nortaria.iris.switchiris.IrisSwitch
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.StartTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Digital ID settings as the app opens them, for a logged-in member with notifications on. */
class DigitalIdSettingsScreen(beforeOpening: () -> Unit = {}) {
    // The init block comes before the property initializers and so runs first, which means
    // Navigator has started the screen before started() reads its intent.
    init {
        logIn()
        // The hook runs after log-in, so it can act on the session just made, as ending the
        // sessions does in the status test.
        beforeOpening()
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(true)
        Navigator.showDigitalIdSettings(app)
    }

    // Launches the screen from the intent Navigator recorded; fails if nothing was started.
    val controller = launch<DigitalIdSettingsActivity>(started()!!)
    private val list = controller.get().findViewById<RecyclerView>(R.id.digital_id_settings_recycler_view)

    /** Lays the list out and finds a row's view in it, or null when no row shows it. */
    fun <T : View> row(id: Int): T? = list.run {
        // Measured and laid out at an exact 1080 by 20000 pixels, so the list binds every row at
        // once rather than only those a phone screen would show.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        findViewById<T>(id)
    }

    fun requestRows() = list.run {
        // Calls row() only for its layout pass, so the count below sees the bound children, then
        // counts the children that hold a requestor view.
        row<View>(R.id.digital_id_settings_enable_switch)
        (0 until childCount).count { getChildAt(it).findViewById<View>(R.id.digital_id_settings_activity_requestor) != null }
    }

    // Unlike requestRows, this does not lay the list out; it reads whatever children are bound.
    fun messages() = list.run { (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.iris_notification_message)?.text?.toString() } }

    // Fails if the switch row is not bound.
    fun switch() = row<IrisSwitch>(R.id.digital_id_settings_enable_switch)!!

    // The status counts as loaded once the list is visible and the switch row is bound.
    fun loaded() = until("the enrollment status") { list.visibility == View.VISIBLE && row<View>(R.id.digital_id_settings_enable_switch) != null }

    /** Turns Digital ID on and reopens the screen, which then lists the requests. */
    fun enable() {
        loaded()
        // The onboarding flag is set so that its clearing can mark the end of enrollment.
        val users = UserRepository.getInstance(app).apply { showDigitalIdOnboarding(true) }
        switch().isChecked = true
        until("enrollment") { !users.shouldShowDigitalIdOnboarding() }
        // Pausing and resuming makes the screen reload, so it lists the requests.
        controller.pause().resume()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class DigitalIdSettingsTest {
    @Test
    fun enablingListsTheRequestsAPageAtATime() {
        // Eleven requests exist before the screen opens.
        repeat(11) { StartTestApp.backend.sendDigitalIdRequest("Agent$it", "SENT") }
        val screen = DigitalIdSettingsScreen()
        screen.loaded()
        assertFalse(screen.switch().isChecked)
        // Before enrollment the switch is off and no requests are listed.
        assertEquals(0, screen.requestRows())

        screen.enable()
        // The first page holds 10 request rows.
        until("the first page") { screen.requestRows() == 10 }
        screen.row<IrisButton>(R.id.digital_id_settings_load_more_button)!!.performClick()
        // Load more brings the count to 12, and that page is the last.
        until("the short last page") { screen.requestRows() == 12 }
        // The button passes when it is either gone from the list or not visible.
        assertTrue(screen.row<IrisButton>(R.id.digital_id_settings_load_more_button)?.visibility != View.VISIBLE)
    }

    @Test
    fun anUnenrolledDevicesRefusedListShowsAsNoActivity() {
        val screen = DigitalIdSettingsScreen()
        screen.loaded()
        // An unenrolled device shows no empty-state message, no request rows and no messages.
        assertNull(screen.row<View>(R.id.digital_id_settings_activity_empty_view_msg))
        assertEquals(0, screen.requestRows())
        assertEquals(emptyList<String>(), screen.messages())
    }

    @Test
    fun aStatusThatFailedToLoadLoadsWhenTheMemberComesBack() {
        // Ending the sessions after log-in makes the status request fail, so the error container
        // shows.
        val screen = DigitalIdSettingsScreen { StartTestApp.backend.endSessions() }
        val error = screen.controller.get().findViewById<View>(R.id.digital_id_settings_status_error_container)
        until("the status error") { error.visibility == View.VISIBLE }
        // Logs in again, then pauses and resumes as a returning member would, which reloads the
        // status.
        logIn()
        screen.controller.pause().resume()
        screen.loaded()
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun aRefusedEnrollmentRollsTheSwitchBackAndSaysSo() {
        val screen = DigitalIdSettingsScreen()
        screen.loaded()
        // The back end is stopped only after the status has loaded, so the enrollment request is
        // the call that fails.
        StartTestApp.backend.stop()
        screen.switch().isChecked = true
        val message = app.getString(R.string.digital_id_settings_enable_error_message, app.getString(R.string.digital_id_name))
        // The error row's message includes the Digital ID name.
        until("the error row") { message in screen.messages() }
        // The switch goes back to off after the failure.
        assertFalse(screen.switch().isChecked)
    }
}
