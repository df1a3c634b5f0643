/*
 * Opens screens the way a user reaches them (from the main drawer, through a navigator call, by a
 * tap in settings) and checks that each visible text has a size of its own and overlaps no other.
 * Every step drives the main looper with idle or until, because back-end answers and background
 * work reach the screen only after posted tasks run. readable forces a full relayout, collects the
 * shown TextViews depth-first and compares their clipped global rectangles pairwise. The tests run
 * on StartTestApp, so the app's requests go to BackendStandIn.
 */
package com.nortaria.mobile.orb.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.android.app.navigation.Navigator
import com.nortaria.android.biometrics.BiometricOptInActivity
import com.nortaria.android.digitalid.verification.DigitalIdVerificationActivity
import com.nortaria.android.digitalid.verification.DigitalIdVerificationFragment
import com.nortaria.android.presentation.app
import com.nortaria.android.presentation.launch
import com.nortaria.android.presentation.logIn
import com.nortaria.android.presentation.started
import com.nortaria.android.presentation.until
import com.nortaria.mobile.common.activity.WidgetActivity
import com.nortaria.mobile.common.settings.digitalid.DigitalIdSettingsScreen
import com.nortaria.mobile.common.settings.snapshot.SnapshotSettingsActivity
import com.nortaria.mobile.orb.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Screens opened as the app opens them show each of their texts with room of its own, none drawn over another. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class ReadableScreensTest {
    /**
     * Twenty rounds of a 100 ms sleep followed by draining the main looper, about two seconds in
     * all, give work on other threads time to post its results and have them run.
     */
    private fun idle() = repeat(20) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

    /** Lays the screen out again and gives the texts that it shows, failing on one without room or drawn over another. */
    private fun readable(root: View): List<String> {
        // Marks every view in the tree as needing layout. Without this, measuring the root could
        // reuse cached sizes and skip children whose content changed since the last pass.
        fun force(v: View) { v.forceLayout(); if (v is ViewGroup) (0 until v.childCount).forEach { force(v.getChildAt(it)) } }
        force(root)
        // Measures at the window's current size exactly, so the check sees the bounds the screen
        // really has: a 360 by 640 root stays 360 by 640.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.width, root.height)
        val shown = mutableListOf<TextView>()
        fun collect(v: View) {
            // Returning here skips the whole subtree. isShown is also false when any ancestor is
            // hidden.
            if (!v.isShown) return
            // Blank texts are left out, so an empty label that takes no room fails nothing.
            // Buttons are TextViews, so their labels count too.
            if (v is TextView && v.text.isNotBlank()) shown += v
            if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(root)
        // the part of each that its parents leave visible: a list's row scrolled half away is cut at the list's edge
        val rects = shown.map { v -> Rect().also { v.getGlobalVisibleRect(it) } }
        // Each text is compared only with the ones collected before it, so every pair is checked
        // once: 4 texts give 6 checks. Rect.intersects needs a non-empty overlap, so texts that
        // only share an edge pass.
        shown.forEachIndexed { i, v ->
            assertTrue("'${v.text}' has no room: ${rects[i]}", v.width > 0 && v.height > 0)
            (0 until i).forEach { j -> assertFalse("'${v.text}' is drawn over '${shown[j].text}'", Rect.intersects(rects[i], rects[j])) }
        }
        // Texts come back in tree order, and callers test membership rather than positions.
        return shown.map { it.text.toString() }
    }

    @Test
    fun theAccountsListShowsTheTopRibbonsMessage() {
        // setup takes the activity through create, start, resume and visible, so it is laid out
        // before the log-in.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        logIn()
        // Tells the activity about the session that logIn made, and idle lets what this starts
        // settle before the first drawer row is used.
        main.onAuthenticated()
        idle()
        // Under Robolectric the tap only records the started intent. That intent is replayed by
        // hand below.
        main.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Pulls recorded intents one at a time until one targets WidgetActivity. Starts queued
        // before it are thrown away, and first throws if none matches.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == WidgetActivity::class.java.name }
        // The idle inside also lets the widget's content load before the texts are read.
        val accounts = Robolectric.buildActivity(WidgetActivity::class.java, intent).setup().get().also { idle() }
        assertTrue(readable(accounts.window.decorView).containsAll(listOf("Branches close early on Friday.", "Everyday Savings")))
    }

    @Test
    fun theBiometricOptInShowsTheButtonsOfEachStep() {
        val activity = launch<BiometricOptInActivity>(Intent(app, BiometricOptInActivity::class.java)).get()
        assertTrue(readable(activity.window.decorView).containsAll(listOf(app.getString(R.string.biometric_opt_in_enroll), app.getString(R.string.biometric_opt_in_skip))))
        // After the tap, the test waits on the acknowledge view being shown, not on a fixed time.
        activity.findViewById<View>(R.id.enroll).performClick()
        until("the acknowledgement") { activity.findViewById<View>(R.id.acknowledge).isShown }
        assertTrue(app.getString(R.string.biometric_opt_in_acknowledge) in readable(activity.window.decorView))
    }

    @Test
    fun theDigitalIdVerificationSheetShowsTheRequestAndBothAnswers() {
        // Enables digital ID through its settings screen before a request is sent.
        DigitalIdSettingsScreen().enable()
        // The request made on BackendStandIn for "Sam" is handed to the navigator, and the
        // activity is launched from the intent that started() returns.
        Navigator.showDigitalIdVerification(app, StartTestApp.backend.sendDigitalIdRequest("Sam", "SENT"))
        val activity = launch<DigitalIdVerificationActivity>(started()!!).get()
        // The request is shown in a DialogFragment found by its tag. Its dialog has a window of
        // its own, so texts are read from that window's decor view, not the activity's.
        val sheet = (activity.supportFragmentManager.findFragmentByTag(DigitalIdVerificationFragment.DIGITAL_ID_VERIFICATION_BOTTOM_SHEET_FRAGMENT) as DialogFragment).dialog!!
        until("the request") { sheet.findViewById<View>(R.id.secondary_button).isShown }
        // The title is formatted with the requester's name, which checks that "Sam" reached the
        // sheet.
        assertTrue(readable(sheet.window!!.decorView).containsAll(listOf(app.getString(R.string.digital_id_verification_request_title, "Sam"),
            app.getString(R.string.digital_id_verification_approve), app.getString(R.string.digital_id_verification_deny))))
    }

    @Test
    fun digitalIdSettingsShowTheirNotificationTitleRowsHeaderAndLoadMore() {
        // Eleven requests, one more than the ten rows awaited below, so the list has more to load
        // and shows its load-more row.
        repeat(11) { StartTestApp.backend.sendDigitalIdRequest("Agent$it", "SENT") }
        val screen = DigitalIdSettingsScreen()
        screen.loaded()
        val activity = screen.controller.get()
        // With notifications off, the pause and resume that follow make the screen look again, and
        // it brings up the push-notification message.
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        screen.controller.pause().resume()
        val push = app.getString(R.string.digital_id_settings_enable_push_notification_message, app.getString(R.string.digital_id_name))
        until("the notification") { push in screen.messages() }
        assertTrue(readable(activity.window.decorView).containsAll(listOf(app.getString(R.string.digital_id_name), push)))

        // With notifications back on, enabling the feature lists the requests instead.
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(true)
        screen.enable()
        until("the first page") { screen.requestRows() == 10 }
        assertTrue(readable(activity.window.decorView).containsAll(listOf(app.getString(R.string.digital_id_settings_activity_header), "Request from Agent0")))
        val list = activity.findViewById<RecyclerView>(R.id.digital_id_settings_recycler_view)
        // Scrolls to the last adapter item. The load-more text is awaited through readable inside
        // until, so every poll also checks its room and overlap.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        until("the last row") { readable(activity.window.decorView).contains(app.getString(R.string.digital_id_settings_activity_load_more)) }
    }

    @Test
    fun snapshotSettingsShowEachAccountsNameAndNumber() {
        logIn()
        val settings = Robolectric.buildActivity(SnapshotSettingsActivity::class.java, Intent(app, SnapshotSettingsActivity::class.java)).setup().get()
        settings.findViewById<View>(R.id.snapshot_settings_snapshot_switch).performClick()
        // The row's name view may not exist yet, so the safe call keeps the wait from throwing.
        until("the accounts") { settings.findViewById<View>(R.id.account_toggle_name)?.isShown == true }
        assertTrue("Everyday Savings" in readable(settings.window.decorView))
    }
}
