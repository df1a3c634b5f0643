/*
 * Holds the optional destination URL returned after saving an interaction.
 */
package com.nortaria.mobile.common.content.model

data class ContentSaveInstanceInteractionModel(
    val destinationUrl: String?
)
