package com.nortaria.mobile.common.content.model

/**
 * Extra payload type for [ContentArea.TOP_RIBBON]
 */
data class AfxTopRibbon(
    val type: String,
    val text: String,
    val dismissible: Boolean,
    val dismissInteraction: AfxDismissInteraction?,
    val icon: String?
)
