/*
 * Pins how a PDF filename is read from a Content-Disposition header. The quoted filename is
 * returned with its space intact, and later parameters are ignored. A header without a filename,
 * an empty quoted name, or null all yield null.
 */
package com.nortaria.mobile.common.webview

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class WebResourceRequestUtilsTest {

    @Test
    fun thePdfNameComesFromTheQuotedFilenameOfTheContentDisposition() {
        assertEquals("May statement.pdf", WebResourceRequestUtils.getPdfFilenameFromContentDisposition("attachment; filename=\"May statement.pdf\"; size=1"))
        assertNull(WebResourceRequestUtils.getPdfFilenameFromContentDisposition("attachment"))
        assertNull(WebResourceRequestUtils.getPdfFilenameFromContentDisposition("attachment; filename=\"\""))
        assertNull(WebResourceRequestUtils.getPdfFilenameFromContentDisposition(null))
    }
}
