package com.nortaria.mobile.common.webview

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows a page outside the bank's site, at the "url" extra (titled by the "title" extra), in a
 * plain web view; its PDF links go to the download screen.
 */
class ExternalWebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.setDownloadListener(PdfDownloadListener(this))
        setContentView(webView)
        intent.getStringExtra(EXTRA_TITLE)?.let { title = it }
        webView.loadUrl(intent.getStringExtra(EXTRA_URL)!!)
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
    }
}
