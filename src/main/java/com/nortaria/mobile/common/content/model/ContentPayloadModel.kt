/*
 * Pairs decoded content with its payload's identifiers and mime type.
 */
package com.nortaria.mobile.common.content.model

data class ContentPayloadModel(
    val contentUid: String,
    val instanceId: String,
    val mimeType: String,
    val content: ContentModel
)
