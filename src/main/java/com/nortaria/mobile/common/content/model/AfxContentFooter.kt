/*
 * Stores a footer's type, format and text; instances are equal when all three match.
 */
package com.nortaria.mobile.common.content.model

data class AfxContentFooter (
    val type: String,
    val format: String,
    val text: String,
)
