/*
 * A Robolectric test, run with StartTestApp as the application, that opens
 * RegistrationDisclosureActivity through RegistrationDisclosureRoute. It checks that the WebView
 * loads the backend's mobile/RegistrationDisclosure page and that the page contains the disclosure
 * sentence. It also checks that the toolbar shows disclosure_title and that the toolbar's
 * navigation button finishes the activity without starting another.
 */
package com.nortaria.mobile.common.activity

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import com.nortaria.android.app.navigation.action.ShowRegistrationDisclosureAction
import com.nortaria.android.app.navigation.route.RegistrationDisclosureRoute
import com.nortaria.mobile.common.webview.WebRig
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.StartTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class RegistrationDisclosureActivityTest {

    @Test
    fun theRouteShowsTheBanksDisclosureUnderItsTitleAndTheCloseButtonFinishesWithoutReloading() {
        // The host is built but not set up, since it only supplies a context for createInput.
        val host = Robolectric.buildActivity(Activity::class.java).get()
        val intent = RegistrationDisclosureRoute().createInput(host, ShowRegistrationDisclosureAction)
        val activity = Robolectric.buildActivity(RegistrationDisclosureActivity::class.java, intent).setup().get()

        // The shadow only records the URL, so the page's text is fetched separately through WebRig
        // to check its content.
        val page = shadowOf(activity.findViewById<WebView>(R.id.disclosureText)).lastLoadedUrl
        assertEquals(StartTestApp.backend.baseUrl() + "mobile/RegistrationDisclosure", page)
        assertTrue(WebRig.fetch(page).use { it.body!!.string() }.contains("receive account notices electronically"))

        assertEquals(activity.getString(R.string.disclosure_title), activity.findViewById<Toolbar>(R.id.toolbar).title)
        // The toolbar's only ImageButton child is its navigation button.
        activity.findViewById<Toolbar>(R.id.toolbar).children.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(activity.isFinishing)
        // No activity is started on close: the screen finishes and nothing opens again.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
