package com.nortaria.android.integration.analytics.adobe

import android.content.Intent
import com.nortaria.analytics.Analytics
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdobeMobileAnalyticsTest {
    /** The app ships no ADBMobileConfig.json, so its start (MainApplication) leaves Adobe off. */
    @Test
    fun withoutItsConfigAdobeStaysOffAndNoReceiverTakesTheAppsEvents() {
        val app = RuntimeEnvironment.getApplication()
        assertFalse(AdobeMobileAnalytics.hasADBMobileConfig(app))
        assertFalse(Analytics.broadcastManager(app).sendBroadcast(Intent(Analytics.ACTION_EVENT)))
    }
}
