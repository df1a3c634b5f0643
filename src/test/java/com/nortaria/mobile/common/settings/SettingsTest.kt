/*
 * Walks the settings page while logged in. On authentication, MainActivity starts the landing
 * WidgetActivity; that activity's drawer "Settings" row sends an intent back to MainActivity,
 * which shows the settings list with rows and cards from StartTestApp's back end and starts an
 * interstitial. Robolectric only records started intents, so the test carries them by hand: it
 * launches WidgetActivity from the recorded intent and hands the drawer's intent to MainActivity
 * through newIntent. Each step waits with until, because lists and screens fill in without
 * blocking.
 */
package com.nortaria.mobile.common.settings

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.android.presentation.launch
import com.nortaria.android.presentation.logIn
import com.nortaria.android.presentation.row
import com.nortaria.android.presentation.started
import com.nortaria.android.presentation.texts
import com.nortaria.android.presentation.until
import com.nortaria.mobile.common.activity.WidgetActivity
import com.nortaria.mobile.common.content.view.InterstitialActivity
import com.nortaria.mobile.common.settings.digitalid.DigitalIdSettingsActivity
import com.nortaria.mobile.common.settings.pin.PinSettingsActivity
import com.nortaria.mobile.common.settings.snapshot.SnapshotSettingsActivity
import com.nortaria.mobile.common.webview.SettingsWidgetWebViewFragment
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.MainActivity
import com.nortaria.mobile.orb.activity.StartTestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class SettingsTest {
    /** Logged in, the landing widget's screen opens the drawer's settings item: MainActivity, which hosts it, shows it. */
    @Test
    fun theDrawerOpensTheListAndItsCardsFromTheBackEndAndRowsOpenTheirPages() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main.get()
        // Called directly to start the landing flow as a finished log-in would.
        activity.onAuthenticated()
        var landing: Intent? = null
        // Keeps the started intent that targets WidgetActivity, to launch it below.
        until("the landing widget") { started(activity)?.takeIf { it.component?.className == WidgetActivity::class.java.name }?.also { landing = it } != null }
        val widget = launch<WidgetActivity>(landing!!).get()
        val drawer = widget.findViewById<RecyclerView>(R.id.recycler_view)
        // The drawer fills without blocking; once it has items, the "Settings" row is found by its
        // text among the bound rows and clicked.
        until("the drawer") { (drawer.adapter?.itemCount ?: 0) > 0 }
        (0 until drawer.adapter!!.itemCount).map { drawer.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.rowText).text == "Settings" }.performClick()
        // The drawer's intent must target MainActivity and is handed to the existing activity
        // rather than starting a new one.
        main.newIntent(started(widget)!!.also { assertEquals(MainActivity::class.java.name, it.component!!.className) })
        // A lambda, because the list view exists only after the settings content has been added.
        val list = { activity.findViewById<RecyclerView>(R.id.settings_item_list_container) }
        // No drawer widget is the notification settings page: the row keeps its own title.
        val rows = listOf("Update your contact details.", "Avery Stone", "Avery", "Accounts", "Notifications", "Digital ID", "Snapshot", "PIN log in")
        // Besides the rows, two card texts from the back end must show before the page counts as
        // loaded.
        until("the rows and cards", { list()?.texts() ?: activity.supportFragmentManager.fragments }) { list()?.texts()?.containsAll(rows + "Turn on Digital ID" + "Review your alerts") == true }
        // Opening the page also starts the interstitial for content "int-1".
        until("the interstitial") { started(activity)?.getStringExtra(InterstitialActivity.EXTRA_CONTENT_UID) == "int-1" }

        // Each of these rows must start its own activity, checked by class name.
        for ((row, screen) in listOf("Digital ID" to DigitalIdSettingsActivity::class.java, "Snapshot" to SnapshotSettingsActivity::class.java,
                "PIN log in" to PinSettingsActivity::class.java)) {
            list().row(row).performClick()
            until(screen.simpleName) { started(activity)?.component?.className == screen.name }
        }

        // Notifications opens a web fragment inside MainActivity instead of starting a new
        // activity.
        list().row("Notifications").performClick()
        until("the web page") { activity.supportFragmentManager.fragments.singleOrNull() is SettingsWidgetWebViewFragment }
        // The route is the back end's base URL without its trailing slash, followed by the
        // notification settings path.
        assertEquals(StartTestApp.backend.baseUrl().trimEnd('/') + "/Mobile/NotificationSettings?NativeTab=NotificationSettings",
            activity.supportFragmentManager.fragments.single().requireArguments().getString("route"))
    }
}
