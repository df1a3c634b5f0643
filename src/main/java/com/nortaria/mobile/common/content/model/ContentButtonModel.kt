/*
 * Describes a content button; its destination is optional, but its interaction is always required.
 */
package com.nortaria.mobile.common.content.model

data class ContentButtonModel(
    val destination: ContentDestinationModel?,
    val interaction: ContentInteractionModel,
    val style: String,
    val text: String,
    val type: String
)
