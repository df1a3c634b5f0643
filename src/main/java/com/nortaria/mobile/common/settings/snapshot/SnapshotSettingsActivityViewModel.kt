/*
 * Reads the stored snapshot settings synchronously at creation. It shows a loading state sized by
 * the stored account count, then loads the accounts. Each account gets a toggle, checked when its
 * id was stored and active only while the switch is on. postEnabled keeps the switch, the loaded
 * state and every toggle in step, and saveSettings writes them back.
 */
package com.nortaria.mobile.common.settings.snapshot

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nortaria.api.DataResult
import com.nortaria.mobile.common.components.accounttoggle.AccountToggleHandler
import com.nortaria.mobile.common.components.accounttoggle.AccountToggleViewModel
import com.nortaria.mobile.common.user.accounts.AccountRepo
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Snapshot settings: the switch and one toggle an account. Toggles act only while the snapshot is
 * enabled; saveSettings stores the switch and the checked accounts.
 */
class SnapshotSettingsActivityViewModel(private val app: Application) : AndroidViewModel(app), AccountToggleHandler {
    @Inject
    lateinit var snapshotSettingsRepo: SnapshotSettingsRepo

    @Inject
    lateinit var accountRepo: AccountRepo

    private val mutableAccounts = MutableLiveData<SnapshotSettingsAccountsState>()
    val accounts: LiveData<SnapshotSettingsAccountsState> = mutableAccounts
    private val mutableSnapshotEnabled = MutableLiveData<Boolean>()
    val snapshotEnabled: LiveData<Boolean> = mutableSnapshotEnabled

    /**
     * Stays empty until the accounts load. Until then click finds nothing and postEnabled updates
     * no toggles.
     */
    private var toggles: List<AccountToggleViewModel> = emptyList()

    init {
        (app as MainApplication).component.inject(this)
        val settings = snapshotSettingsRepo.getSnapshotSettings(app)
        val enabled = settings.snapshotEnabledState == SnapshotEnabledState.Enabled
        mutableSnapshotEnabled.value = enabled
        // numberOfAccounts is the total saved last time, so the loading state can show that many
        // rows.
        mutableAccounts.value = SnapshotSettingsAccountsState.AccountsLoading(enabled, settings.numberOfAccounts)
        viewModelScope.launch {
            mutableAccounts.value = when (val result = accountRepo.loadAccountsAsync(app)) {
                is DataResult.Success -> {
                    // Reads the switch again instead of using enabled. postEnabled may have
                    // changed it while the accounts were loading.
                    val isEnabled = mutableSnapshotEnabled.value == true
                    // With stored ids [a, c] and accounts a, b, c, toggles a and c start checked
                    // and b unchecked.
                    toggles = result.data.map {
                        AccountToggleViewModel(it, settings.enabledAccountIds.contains(it.accountId), isEnabled, viewModelScope)
                    }
                    SnapshotSettingsAccountsState.AccountsLoaded(isEnabled, toggles)
                }
                is DataResult.Error -> SnapshotSettingsAccountsState.AccountsError(app.getString(R.string.snapshot_settings_error))
            }
        }
    }

    fun postEnabled(enabled: Boolean) {
        mutableSnapshotEnabled.value = enabled
        (mutableAccounts.value as? SnapshotSettingsAccountsState.AccountsLoaded)?.let {
            mutableAccounts.value = it.copy(snapshotEnabled = enabled)
        }
        // Each toggle is updated inside viewModelScope.
        viewModelScope.launch { toggles.forEach { it.postEnabled(enabled) } }
    }

    override fun click(accountId: String) {
        // An id that matches no toggle is ignored.
        toggles.find { it.getAccountId() == accountId }?.let { viewModelScope.launch { it.toggleAccount() } }
    }

    /**
     * Runs from the activity's onDestroy, after the view model's scope may be cancelled, so it
     * reads the toggles' current values instead of asking their actors.
     */
    fun saveSettings() {
        // Nothing is saved unless the accounts loaded. A failed or unfinished load therefore can't
        // overwrite the stored ids with an empty list.
        if (mutableAccounts.value !is SnapshotSettingsAccountsState.AccountsLoaded) return
        val enabledAccountIds = toggles.filter { it.checked.value == true }.map { it.getAccountId() }
        val state = if (mutableSnapshotEnabled.value == true) SnapshotEnabledState.Enabled else SnapshotEnabledState.Disabled
        // The count saved is every loaded account, not the checked ones. With 5 accounts and 2
        // checked, it saves 2 ids and a count of 5.
        snapshotSettingsRepo.setSnapshotSettings(app, SnapshotSettings(enabledAccountIds, state, toggles.size))
    }
}
