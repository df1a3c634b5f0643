/*
 * Wraps a ContentFooterModel in a ContentModel subtype and adds its own type string.
 */
package com.nortaria.mobile.common.content.model

data class ContentFooterCustomModel(
    val type: String,
    val content: ContentFooterModel
): ContentModel()
