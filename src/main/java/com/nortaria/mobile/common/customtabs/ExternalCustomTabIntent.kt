/*
 * Opens a URI in a Custom Tab; callers may configure the public builder, and each launch builds a
 * fresh intent from it.
 */
package com.nortaria.mobile.common.customtabs

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

class ExternalCustomTabIntent(val uri: Uri) {
    constructor(url: String) : this(Uri.parse(url))

    val builder = CustomTabsIntent.Builder()

    fun launch(context: Context) {
        builder.build().launchUrl(context, uri)
    }
}
