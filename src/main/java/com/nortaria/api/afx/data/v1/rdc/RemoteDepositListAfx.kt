/*
 * Wraps a non-null list of deposit records, which may be empty.
 */
package com.nortaria.api.afx.data.v1.rdc

data class RemoteDepositListAfx(
    val remoteDeposit: List<RemoteDepositAfx>
)
