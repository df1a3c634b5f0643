package com.nortaria.android.integration.analytics.adobe

import com.adobe.mobile.Analytics
import com.nortaria.android.presentation.until
import com.nortaria.mobile.common.webview.WebRig
import com.nortaria.mobile.orb.activity.StartTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class AdobeMobileAnalyticsTest {
    /** The app ships ADBMobileConfig.json: its screens' resumes and the log-in page's event reach Adobe's queue. */
    @Test
    fun theAppsLifecycleAndItsLogInEventReachAdobe() {
        assertTrue(AdobeMobileAnalytics.hasADBMobileConfig(RuntimeEnvironment.getApplication()))
        val activity = WebRig.mainActivity()
        WebRig.idle()
        assertEquals(1L, Analytics.getQueueSize())  // the launch, from the screen's resume
        WebRig.logIn(activity)
        until("the log-in event") { Analytics.getQueueSize() > 1 }
    }
}
