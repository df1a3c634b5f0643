@file:JvmName("WebResourceRequestUtilsKt")

package com.nortaria.mobile.common.webview

import android.webkit.WebResourceRequest

fun WebResourceRequest.getPdfFilename(): String? {
    // A missing header reaches the parser, which then returns null.
    val contentDisposition = this.requestHeaders?.get("filename") ?: ""
    return WebResourceRequestUtils.getPdfFilenameFromContentDisposition(contentDisposition)
}
