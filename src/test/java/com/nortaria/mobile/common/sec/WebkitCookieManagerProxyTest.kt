/*
 * Checks under Robolectric that WebkitCookieManagerProxy, called through put and get with the
 * java.net CookieHandler signatures, stores cookies in the WebView CookieManager and reads cookies
 * from it. Cookies set by either side are therefore seen by both.
 */
package com.nortaria.mobile.common.sec

import android.webkit.CookieManager
import java.net.CookiePolicy
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebkitCookieManagerProxyTest {

    @Test
    fun theAppsHttpCallsAndItsWebViewsShareOneCookieStore() {
        val proxy = WebkitCookieManagerProxy(RuntimeEnvironment.getApplication(), null, CookiePolicy.ACCEPT_ALL)
        val site = URI("https://bank.test/mobile/oauth/webcookie")

        // Only the set-cookie header is stored; Content-Type is ignored, and Path=/ makes the
        // cookie apply to every path on the host.
        proxy.put(site, mapOf("set-cookie" to listOf("session=abc; Path=/"), "Content-Type" to listOf("text/plain")))
        assertEquals("session=abc", CookieManager.getInstance().getCookie("https://bank.test/mobile/transfers"))

        CookieManager.getInstance().setCookie("https://bank.test/", "theme=dark")
        // Both the cookie stored through the proxy and the one set in the WebView store come back
        // in a single Cookie header value.
        val sent = proxy.get(URI("https://bank.test/mobile/accounts"), emptyMap())["Cookie"]!!.single()
        assertTrue(sent.contains("session=abc") && sent.contains("theme=dark"))
        // A host with no cookies gets an empty map, not a Cookie entry with an empty value.
        assertTrue(proxy.get(URI("https://other.test/"), emptyMap()).isEmpty())
    }
}
