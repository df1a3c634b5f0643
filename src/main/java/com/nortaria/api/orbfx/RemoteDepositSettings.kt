/*
 * Carries two remote deposit flags, one for AFX use and one for RDC memos.
 */
package com.nortaria.api.orbfx

data class RemoteDepositSettings (
        val remote_deposit_uses_afx: Boolean,
        val rdc_memo_enabled: Boolean
)
