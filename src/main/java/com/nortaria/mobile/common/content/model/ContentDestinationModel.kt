/*
 * Describes a destination where type, kind and target are required, and subpath, widget and uri
 * may be null.
 */
package com.nortaria.mobile.common.content.model

data class ContentDestinationModel(
    val type: String,
    val kind: String,
    val subpath: String?,
    val target: String,
    val widget: String?,
    val uri: String?
)
