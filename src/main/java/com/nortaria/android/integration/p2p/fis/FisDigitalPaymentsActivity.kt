/*
 * Opens a payment flow in a web view with JavaScript and DOM storage on. It takes the URL from the
 * launching intent, strips off its query, and re-encodes each query parameter into a form body.
 * After binding the SDK to the web view, it POSTs that body to the bare URL.
 */
package com.nortaria.android.integration.p2p.fis

import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.nortaria.mobile.common.sec.WebkitCookieManagerProxy
import com.nortaria.mobile.orb.R
import com.fis.digitalpayments.sdk.FisDigitalPayments
import java.net.CookieHandler

/**
 * FIS Digital Payments starts the flow in a webview.
 */
class FisDigitalPaymentsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zelle_webview)
        val webView: WebView = findViewById(com.nortaria.api.R.id.webview)
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebChromeClient()
        webView.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        (CookieHandler.getDefault() as WebkitCookieManagerProxy).acceptThirdPartyCookies(webView)

        val url = intent.getStringExtra(EXTRA_APPLICATION_URL)
        val parsedUrl = Uri.parse(url)
        // The intent must carry EXTRA_APPLICATION_URL; without it this throws.
        val baseUrl = url!!.substringBefore("?")
        // Query parameters are re-sent as the POST body
        val params = parsedUrl.queryParameterNames.fold("") { acc, name ->
            val prefix = if (acc.isNotEmpty()) "$acc&" else acc
            // Spaces become '+', which Uri.encode turns into %2B, and then every '%' is escaped
            // again: "a b" yields "a%252Bb".
            val encodedValue = Uri.encode(parsedUrl.getQueryParameter(name)?.replace(" ", "+"))
                .replace("%", "%25")
            "$prefix$name=$encodedValue"
        }

        FisDigitalPayments.init(this, webView)
        // postUrl sends the UTF-8 bytes as a form-urlencoded body.
        webView.postUrl(baseUrl, params.encodeToByteArray())
    }

    companion object {
        /**
         * Holds the full URL including its query string.
         */
        const val EXTRA_APPLICATION_URL = "application_url"
    }
}
