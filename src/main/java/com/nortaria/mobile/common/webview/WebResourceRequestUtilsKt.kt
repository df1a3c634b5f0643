/*
 * Finds a request's Content-Disposition header by case-insensitive name and parses its filename; a
 * missing header becomes an empty string, giving null.
 */
@file:JvmName("WebResourceRequestUtilsKt")

package com.nortaria.mobile.common.webview

import android.webkit.WebResourceRequest

fun WebResourceRequest.getPdfFilename(): String? {
    val contentDisposition = this.requestHeaders?.entries?.firstOrNull { it.key.equals("Content-Disposition", ignoreCase = true) }?.value ?: ""
    return WebResourceRequestUtils.getPdfFilenameFromContentDisposition(contentDisposition)
}
