/*
 * Wraps a footer value together with its own separate type string.
 */
package com.nortaria.mobile.common.content.model

data class AfxContentFooterCustom (
    val type: String,
    val content: AfxContentFooter,
)
