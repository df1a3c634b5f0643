/*
 * Describes a content button. Its destination may be null, while text, style, type and interaction
 * are required.
 */
package com.nortaria.mobile.common.content.model

data class AfxContentButton(
    val destination: AfxContentDestination?,
    val interaction: AfxContentInteraction,
    val style: String,
    val text: String,
    val type: String
)
