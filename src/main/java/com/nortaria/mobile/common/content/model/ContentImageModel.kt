/*
 * Pairs desktop and mobile image URIs, both non-null, with a type string.
 */
package com.nortaria.mobile.common.content.model

data class ContentImageModel(
    val desktopImageUri: String,
    val mobileImageUri: String,
    val type: String
)
