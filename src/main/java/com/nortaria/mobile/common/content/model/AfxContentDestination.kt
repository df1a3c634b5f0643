/*
 * Describes a destination with six required strings, compared field by field for equality.
 */
package com.nortaria.mobile.common.content.model

data class AfxContentDestination (
    val type: String,
    val kind: String,
    val widget: String,
    val subpath: String,
    val target: String,
    val uri: String,
)
