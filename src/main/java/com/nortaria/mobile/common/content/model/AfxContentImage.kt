/*
 * Keeps separate desktop and mobile image URIs plus a type, all of them required.
 */
package com.nortaria.mobile.common.content.model

data class AfxContentImage (
    val desktopImageUri: String,
    val mobileImageUri: String,
    val type: String,
)
