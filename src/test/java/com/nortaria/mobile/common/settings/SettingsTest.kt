package com.nortaria.mobile.common.settings

import androidx.recyclerview.widget.RecyclerView
import com.nortaria.android.presentation.logIn
import com.nortaria.android.presentation.row
import com.nortaria.android.presentation.started
import com.nortaria.android.presentation.texts
import com.nortaria.android.presentation.until
import com.nortaria.mobile.common.settings.digitalid.DigitalIdSettingsActivity
import com.nortaria.mobile.common.webview.SettingsWidgetWebViewFragment
import com.nortaria.mobile.common.webview.WebViewFragment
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
    @Test
    fun theListAndItsCardsComeFromTheBackEndAndRowsOpenTheirPages() {
        logIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onAuthenticated()
        until("the drawer") { (activity.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount ?: 0) > 0 }
        activity.replaceFragment(SettingsFragment())
        val list = { activity.findViewById<RecyclerView>(R.id.settings_item_list_container) }
        // No drawer widget is the notification settings page: the row keeps its own title.
        val rows = listOf("Avery Stone", "Avery", "Accounts", "Notifications", "Digital ID", "Snapshot")
        until("the rows and cards", { list()?.texts() ?: activity.supportFragmentManager.fragments }) { list()?.texts()?.containsAll(rows + "Turn on Digital ID" + "Review your alerts") == true }

        list().row("Digital ID").performClick()
        until("Digital ID settings") { started(activity)?.component?.className == DigitalIdSettingsActivity::class.java.name }

        list().row("Notifications").performClick()
        until("the web page") { activity.supportFragmentManager.fragments.singleOrNull() is SettingsWidgetWebViewFragment }
        assertEquals(StartTestApp.backend.baseUrl().trimEnd('/') + "/Mobile/NotificationSettings?NativeTab=NotificationSettings",
            activity.supportFragmentManager.fragments.single().requireArguments().getString("route"))
    }
}
