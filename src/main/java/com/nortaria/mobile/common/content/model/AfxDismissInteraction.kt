package com.nortaria.mobile.common.content.model

/**
 * Dismiss Interaction
 */
data class AfxDismissInteraction(
    val type: String,
    val kind: String,
)
