package com.nortaria.mobile.common.content.model

/**
 *  Response for a saved content instance interaction.
 */
data class AfxContentSaveInstanceInteractionResponse(
    val destinationUrl: String?
)
