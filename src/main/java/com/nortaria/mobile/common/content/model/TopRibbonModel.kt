/*
 * Top-ribbon content item with text, optional icon and dismiss interaction. Only dismissed is
 * mutable, and it starts false.
 */
package com.nortaria.mobile.common.content.model

data class TopRibbonModel(
    val contentUid: String,
    val instanceId: String,
    val type: String,
    val text: String,
    val dismissible: Boolean,
    val dismissInteraction: DismissInteractionModel?,
    val icon: String?,
    var dismissed: Boolean = false
) : ContentModel()
