package com.nortaria.mobile.common.util

import android.annotation.TargetApi
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebView

/**
 * Reads the text of the current page body via JavaScript and passes it to [cb]
 * with the surrounding quotes and all backslashes removed.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
inline fun WebView.getContents(crossinline cb: (String) -> Unit) {
    val javascript = "(function(){return window.document.body.innerText})();"
    evaluateJavascript(javascript, ValueCallback {
        // The value arrives JSON-encoded: "a\"b" yields a"b, but an escaped newline \n yields a
        // plain n.
        val html = it.substring(1, it.length - 1).replace("\\", "")
        cb(html)
    })
}
