/*
 * A transaction list, empty by default; amounts are kept as text.
 */
package com.nortaria.api.data

data class OrbTransactionResponse(val transactions: List<OrbTransaction> = emptyList())

data class OrbTransaction(
    val id: String,
    val description: String? = null,
    val amount: String? = null,
    val pending: Boolean = false
)
