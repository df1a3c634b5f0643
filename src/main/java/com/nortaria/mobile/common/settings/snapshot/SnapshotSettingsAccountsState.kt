/*
 * Models the accounts section of snapshot settings as loaded, loading or failed, and each case
 * exposes whether snapshots are enabled.
 */
package com.nortaria.mobile.common.settings.snapshot

import com.nortaria.mobile.common.components.accounttoggle.AccountToggleViewModel

sealed class SnapshotSettingsAccountsState(open val snapshotEnabled: Boolean) {
    data class AccountsLoaded(
        override val snapshotEnabled: Boolean,
        val accounts: List<AccountToggleViewModel>
    ) : SnapshotSettingsAccountsState(snapshotEnabled)
    data class AccountsLoading(
        override val snapshotEnabled: Boolean,
        val numberOfAccounts: Int,
    ) : SnapshotSettingsAccountsState(snapshotEnabled)
    /**
     * An error always reports snapshots as disabled.
     */
    data class AccountsError(val error: String) : SnapshotSettingsAccountsState(false)
}
