/*
 * Forwards every WebView download to Navigator.showPdfDownload with its URL and a filename taken
 * from Content-Disposition, whatever the MIME type.
 */
package com.nortaria.mobile.common.webview

import android.content.Context
import android.webkit.DownloadListener
import com.nortaria.android.app.navigation.Navigator
import timber.log.Timber

class PdfDownloadListener(val context: Context): DownloadListener {

    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        Timber.v("Launching download manager for %s content type.", mimetype)
        // The filename is null when the header is missing or has no quoted filename.
        Navigator.showPdfDownload(context, url, WebResourceRequestUtils.getPdfFilenameFromContentDisposition(contentDisposition))
    }

}
