package com.fis.digitalpayments.sdk;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Stand-in for the FIS digital payments SDK (not served by any registry), a payments service that
 * can't be reached from here. The real SDK bridges the payments page in the web view to native
 * features; here there are none, so the page runs in the web view on its own.
 */
public class FisDigitalPayments {

    public static void init(Activity activity, WebView webView) {
    }
}
