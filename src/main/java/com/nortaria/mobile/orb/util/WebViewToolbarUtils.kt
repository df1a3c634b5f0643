package com.nortaria.mobile.orb.util

/**
 * Named by AppComponent's inject(WebViewToolbarUtils); the web view's toolbar is built by
 * WebViewFragment from ToolbarInfo, so nothing is injected here yet.
 */
class WebViewToolbarUtils
