/*
 * Carries one content instance's value together with its MIME type.
 */
package com.nortaria.mobile.common.content.model

data class AfxContentPayload(
    val contentUid: String,
    val instanceId: String,
    val mimeType: String,
    val value: String
)
