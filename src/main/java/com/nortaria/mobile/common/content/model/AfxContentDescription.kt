/*
 * Holds a description as three required strings: its format, text and type.
 */
package com.nortaria.mobile.common.content.model

data class AfxContentDescription (
    val format: String,
    val text: String,
    val type: String,
)
