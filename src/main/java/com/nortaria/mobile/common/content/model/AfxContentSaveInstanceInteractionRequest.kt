package com.nortaria.mobile.common.content.model

/**
 * Request to save an interaction with a content instance.
 */
data class AfxContentSaveInstanceInteractionRequest(
    val instanceId: String?,
    val contentUid: String?,
    val interaction: String?,
    val destination: String?,
    val platform: String
)
