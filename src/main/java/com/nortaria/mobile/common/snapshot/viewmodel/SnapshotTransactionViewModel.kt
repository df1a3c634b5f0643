package com.nortaria.mobile.common.snapshot.viewmodel

/**
 * One recent transaction row.
 */
data class SnapshotTransactionViewModel(val description: String, val amount: String, val pending: Boolean)
