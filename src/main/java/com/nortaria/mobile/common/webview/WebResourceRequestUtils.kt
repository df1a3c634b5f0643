/*
 * Extracts the quoted filename from a Content-Disposition header value, returning null when there
 * is none.
 */
package com.nortaria.mobile.common.webview

object WebResourceRequestUtils {

    private val filenameHeaderRegex = Regex("filename=\"(.*?)\"")

    fun getPdfFilenameFromContentDisposition(contentDisposition: String?): String? {
        if (contentDisposition == null) {
            return null
        }

        var filename = ""
        try {
            // For attachment; filename="a.pdf" group 1 is a.pdf, while an unquoted filename=a.pdf
            // does not match.
            filename = filenameHeaderRegex.find(contentDisposition)?.groups?.get(1)?.value ?: ""
        } catch (ignored: ArrayIndexOutOfBoundsException) { }

        return filename.ifEmpty { null }

    }

}
