package com.nortaria.android.integration.p2p.fis

import android.content.Intent
import android.webkit.WebView
import com.nortaria.mobile.common.sec.WebkitCookieManagerProxy
import com.nortaria.mobile.orb.R
import java.net.CookieHandler
import java.net.CookiePolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FisDigitalPaymentsActivityTest.PostRecordingWebView::class])
class FisDigitalPaymentsActivityTest {

    /** Robolectric's web view drops posts; this one keeps the last. */
    @Implements(WebView::class)
    class PostRecordingWebView : ShadowWebView() {
        @Implementation
        protected fun postUrl(url: String, postData: ByteArray) {
            posted = url to String(postData)
        }
    }

    @Test
    fun postsTheSsoQueryToThePaymentsPageInAWebViewThatSharesCookies() {
        val app = RuntimeEnvironment.getApplication()
        CookieHandler.setDefault(WebkitCookieManagerProxy(app, null, CookiePolicy.ACCEPT_ALL))
        val intent = Intent(app, FisDigitalPaymentsActivity::class.java).putExtra(
            FisDigitalPaymentsActivity.EXTRA_APPLICATION_URL, "https://payments.test/sso?token=a%20b&ret=x/y"
        )
        val activity = Robolectric.buildActivity(FisDigitalPaymentsActivity::class.java, intent).setup().get()

        val webView = activity.findViewById<WebView>(R.id.webview)
        assertTrue(webView.settings.javaScriptEnabled)
        assertEquals("https://payments.test/sso" to "token=a%252Bb&ret=x%252Fy", posted)
    }

    companion object {
        var posted: Pair<String, String>? = null
    }
}
