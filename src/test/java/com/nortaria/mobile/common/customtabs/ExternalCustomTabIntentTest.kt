/*
 * Checks under Robolectric that ExternalCustomTabIntent, launched from a bare activity, starts an
 * ACTION_VIEW intent for the exact URL that carries the Custom Tabs session extra.
 */
package com.nortaria.mobile.common.customtabs

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExternalCustomTabIntentTest {

    @Test
    fun anExternalLinkOpensOutsideTheAppInACustomTab() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        ExternalCustomTabIntent("https://partner.example/offers?id=7").launch(activity)

        // The shadow records started intents instead of opening a browser; this pops the first
        // one.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://partner.example/offers?id=7"), started.data)
        // The session extra marks the intent as a Custom Tabs launch rather than a plain view of
        // the link.
        assertTrue(started.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }
}
