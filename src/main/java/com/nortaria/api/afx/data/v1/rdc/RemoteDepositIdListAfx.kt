/*
 * Wraps the list of remote deposit IDs used by a read filter.
 */
package com.nortaria.api.afx.data.v1.rdc

data class RemoteDepositIdListAfx(
    val remoteDepositId: List<String>,
)
