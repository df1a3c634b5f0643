/*
 * Moshi-generated JSON model that wraps a list of remote deposit notes.
 */
package com.nortaria.api.afx.data.v1.rdc

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteDepositNoteListAfx(
    val note: List<RemoteDepositNoteAfx>
)
