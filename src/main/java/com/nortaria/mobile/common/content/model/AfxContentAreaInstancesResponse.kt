/*
 * Wraps the list of per-area payload groups returned for content areas.
 */
package com.nortaria.mobile.common.content.model

data class AfxContentAreaInstancesResponse(
    val areaPayloads: List<AfxContentAreaPayload>
)
