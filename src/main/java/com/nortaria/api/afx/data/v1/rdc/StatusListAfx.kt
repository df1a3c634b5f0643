/*
 * Moshi JSON model holding the list of statuses in a message context.
 */
package com.nortaria.api.afx.data.v1.rdc

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatusListAfx(val status: List<StatusAfx>)
