/*
 * Footer text with its format and type strings, as a plain value with generated equality.
 */
package com.nortaria.mobile.common.content.model

data class ContentFooterModel(
    val type: String,
    val format: String,
    val text: String
)
