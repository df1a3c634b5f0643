/*
 * Holds one deposit note as a non-null list of text strings.
 */
package com.nortaria.api.afx.data.v1.rdc

data class RemoteDepositNoteAfx(
    val noteText: List<String>
)
