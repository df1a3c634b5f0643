/*
 * Interaction type and kind, with delayBy and delayType both nullable, so a delay may be absent.
 */
package com.nortaria.mobile.common.content.model

data class ContentInteractionModel(
    val type: String,
    val kind: String,
    val delayBy: Int?,
    val delayType: String?,
)
