/*
 * Pairs a content area with a maximum result count.
 */
package com.nortaria.mobile.common.content.model

data class AfxContentAreaContentParameter(
    val areaName: AfxContentArea,
    val maxResults: Int
)
