/*
 * Type and kind strings for a ribbon's optional dismiss interaction.
 */
package com.nortaria.mobile.common.content.model

data class DismissInteractionModel(
    val type: String,
    val kind: String
)
