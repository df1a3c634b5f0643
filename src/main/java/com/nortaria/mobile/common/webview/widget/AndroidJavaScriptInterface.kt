/*
 * Lets page JavaScript clear the stored navigation and refresh the fragment's drawer, and answers
 * a balance-peek query with false.
 */
package com.nortaria.mobile.common.webview.widget

import android.webkit.JavascriptInterface
import com.nortaria.api.repos.NavigationRepo
import com.nortaria.mobile.common.webview.WebViewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AndroidJavaScriptInterface(private val mWebViewFragment: WebViewFragment, private val navigationRepo: NavigationRepo) {

    @JavascriptInterface
    fun refreshNavigationDrawer() {
        // Bridge calls arrive on a WebView background thread, so the clear runs in the coroutine
        // and the drawer refresh moves to the main thread only after clearing finishes.
        GlobalScope.launch {
            navigationRepo.clearNavigation()
            withContext(Dispatchers.Main) {
                mWebViewFragment.refreshDrawerContent()
            }
        }
    }

    @JavascriptInterface
    fun isBalancePeekActive() : Boolean {
        return false
    }

    companion object {
        const val NAME = "Android"
    }

}
