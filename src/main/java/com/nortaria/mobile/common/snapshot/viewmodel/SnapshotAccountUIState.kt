/*
 * Models the display state of one account row in the snapshot. The five text fields that every
 * state shares are held in the sealed base class. Each subclass names one stage of that account's
 * transaction section. Because the class is sealed, a when over it can cover all five subclasses
 * without an else branch.
 */
package com.nortaria.mobile.common.snapshot.viewmodel

sealed class SnapshotAccountUIState(
    val accountId: String,
    val accountName: String,
    val accountNumber: String,
    val status: String,
    val balance: String,

) {
    class TransactionsCollapsed(
        accountId: String,
        accountName: String,
        accountNumber: String,
        status: String,
        balance: String,
    ) : SnapshotAccountUIState(accountId, accountName, accountNumber, status, balance)

    class TransactionsLoading(
        accountId: String,
        accountName: String,
        accountNumber: String,
        status: String,
        balance: String,
    ) : SnapshotAccountUIState(accountId, accountName, accountNumber, status, balance)

    /**
     * Only this state carries transactions. If the list is omitted it defaults to empty, and the
     * state is still a different type from TransactionsNone.
     */
    class TransactionsExpanded(
        accountId: String,
        accountName: String,
        accountNumber: String,
        status: String,
        balance: String,
        val transactions: List<SnapshotTransactionViewModel> = emptyList(),
    ) : SnapshotAccountUIState(accountId, accountName, accountNumber, status, balance)

    class TransactionsNone(
        accountId: String,
        accountName: String,
        accountNumber: String,
        status: String,
        balance: String,
    ) : SnapshotAccountUIState(accountId, accountName, accountNumber, status, balance)

    /**
     * errorMsg exists only on this state, so callers must match TransactionsError before they can
     * read it.
     */
    class TransactionsError(
        accountId: String,
        accountName: String,
        accountNumber: String,
        status: String,
        balance: String,
        val errorMsg: String,
    ) : SnapshotAccountUIState(accountId, accountName, accountNumber, status, balance)
}
