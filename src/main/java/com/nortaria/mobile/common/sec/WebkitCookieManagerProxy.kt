/*
 * Stores cookies from HTTP responses in WebKit's cookie store and reads request cookies back from
 * it. Both put and get act only on WebKit's process-wide store, under the full URI string, so a
 * web view sees the same cookies.
 */
package com.nortaria.mobile.common.sec

import android.content.Context
import android.webkit.WebView
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.CookieStore
import java.net.URI

/**
 * A java.net.CookieManager over WebKit's cookie store, so that HTTP clients and web views share
 * one session.
 */
class WebkitCookieManagerProxy(context: Context, store: CookieStore?, cookiePolicy: CookiePolicy) :
    CookieManager(store, cookiePolicy) {

    private val webkitCookieManager = android.webkit.CookieManager.getInstance()

    init {
        // Turns on WebKit cookie acceptance for the whole app, so the cookies stored by put are
        // kept.
        webkitCookieManager.setAcceptCookie(true)
    }

    override fun put(uri: URI?, responseHeaders: Map<String, List<String>>?) {
        // Header names are matched ignoring case. Each Set-Cookie or Set-Cookie2 value is stored
        // on its own.
        if (uri == null || responseHeaders == null) return
        responseHeaders.filterKeys { it.equals("Set-Cookie", true) || it.equals("Set-Cookie2", true) }
            .values.flatten().forEach { webkitCookieManager.setCookie(uri.toString(), it) }
    }

    override fun get(uri: URI?, requestHeaders: Map<String, List<String>>?): Map<String, List<String>> {
        // WebKit returns all cookies for the URI as one joined string. When there are none, no
        // Cookie header is added.
        val cookie = webkitCookieManager.getCookie(uri.toString()) ?: return emptyMap()
        return mapOf("Cookie" to listOf(cookie))
    }

    fun acceptThirdPartyCookies(webView: WebView) {
        webkitCookieManager.setAcceptThirdPartyCookies(webView, true)
    }
}
