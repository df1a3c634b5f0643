/*
 * Holds one account's row in the snapshot as a LiveData UI state. A collapsed row loads its
 * transactions on tap through the given loader, inside the given scope. While loading, taps are
 * ignored. Every other state collapses on tap, and the next tap loads the transactions again.
 */
package com.nortaria.mobile.common.snapshot.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortaria.api.cufx.CustomDataUtil
import com.nortaria.api.cufx.data.v3.Accounts.Account
import com.nortaria.api.data.OrbTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One account row of the snapshot. A tap on a collapsed row loads its recent transactions
 * (expanded, none or error); a tap on an open row collapses it.
 */
class SnapshotAccountViewModel(
    val account: Account,
    val accountColor: Int,
    private val status: String,
    private val transactionsErrorMsg: String,
    private val scope: CoroutineScope,
    private val loadTransactions: suspend (accountId: String) -> List<OrbTransaction>
) {
    /**
     * Missing ids, names, masked numbers or balances become empty strings, so every UI state gets
     * a value.
     */
    private val accountId = account.accountId ?: ""
    private val accountName = account.accountNickName ?: ""
    private val accountNumber = CustomDataUtil.getString(account.customData, "MaskedAccountNumber") ?: ""
    private val balance = CustomDataUtil.getString(account.customData, "AvailableBalance") ?: ""

    /**
     * Set only after a successful load. It keeps the last list after collapsing, and a failed
     * reload leaves it unchanged.
     */
    var transactionList: List<SnapshotTransactionViewModel>? = null
        private set

    /**
     * Every row starts collapsed, so its first tap loads.
     */
    private val mutableUIState = MutableLiveData<SnapshotAccountUIState>(collapsed())
    val snapshotAccountUIState: LiveData<SnapshotAccountUIState> = mutableUIState

    private fun collapsed() = SnapshotAccountUIState.TransactionsCollapsed(accountId, accountName, accountNumber, status, balance)

    fun clickAccount() {
        // Loading is ignored so one tap can't start two loads. Expanded, none and error all
        // collapse.
        when (mutableUIState.value) {
            is SnapshotAccountUIState.TransactionsCollapsed -> load()
            is SnapshotAccountUIState.TransactionsLoading -> {}
            else -> mutableUIState.value = collapsed()
        }
    }

    private fun load() {
        mutableUIState.value = SnapshotAccountUIState.TransactionsLoading(accountId, accountName, accountNumber, status, balance)
        scope.launch {
            // Any exception from the loader gives the error state with the message given at
            // construction.
            mutableUIState.value = try {
                val transactions = loadTransactions(accountId).map {
                    SnapshotTransactionViewModel(it.description ?: "", it.amount ?: "", it.pending)
                }
                transactionList = transactions
                // An empty result shows the no-transactions state instead of an empty expanded
                // list.
                if (transactions.isEmpty()) {
                    SnapshotAccountUIState.TransactionsNone(accountId, accountName, accountNumber, status, balance)
                } else {
                    SnapshotAccountUIState.TransactionsExpanded(accountId, accountName, accountNumber, status, balance, transactions)
                }
            } catch (e: Exception) {
                SnapshotAccountUIState.TransactionsError(accountId, accountName, accountNumber, status, balance, transactionsErrorMsg)
            }
        }
    }
}
