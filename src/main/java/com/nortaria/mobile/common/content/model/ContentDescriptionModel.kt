/*
 * An immutable text value tagged with format and type strings; it is not a ContentModel subtype.
 */
package com.nortaria.mobile.common.content.model

data class ContentDescriptionModel(
    val format: String,
    val text: String,
    val type: String,
)
