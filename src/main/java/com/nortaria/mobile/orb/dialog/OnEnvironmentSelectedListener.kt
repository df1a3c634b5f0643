/*
 * Receives the environment picked in a dialog: a prefix or a URL.
 */
package com.nortaria.mobile.orb.dialog

import java.net.URL

interface OnEnvironmentSelectedListener {
    fun onEnvironmentPrefixSelected(prefix: String)

    fun onCustomEnvironmentSelected(url: URL)
}
