/*
 * Groups a list of content payloads under the content area they belong to.
 */
package com.nortaria.mobile.common.content.model

data class AfxContentAreaPayload(
    val area: AfxContentArea,
    val payloads: List<AfxContentPayload>
)
