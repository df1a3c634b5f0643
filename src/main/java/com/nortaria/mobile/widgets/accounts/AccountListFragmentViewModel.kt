/*
 * Loads the member's accounts and exposes them as LiveData the screen observes, along with an
 * error flag and a refreshing flag. Construction injects the dependencies, fires a settings fetch
 * and starts the first load. Later refreshes call loadAccounts again.
 */
package com.nortaria.mobile.widgets.accounts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nortaria.api.DataResult
import com.nortaria.api.cufx.data.v3.Accounts.Account
import com.nortaria.api.services.OrbfxApiService
import com.nortaria.mobile.common.user.accounts.AccountRepo
import com.nortaria.mobile.orb.MainApplication
import javax.inject.Inject
import kotlinx.coroutines.launch

class AccountListFragmentViewModel(application: Application) : AndroidViewModel(application) {
    @Inject
    lateinit var accountRepo: AccountRepo
    @Inject
    lateinit var orbfxApiService: OrbfxApiService

    val accountsLiveData = MutableLiveData<List<Account>>(emptyList())
    val showErrorLiveData = MutableLiveData(false)
    val refreshingLiveData = MutableLiveData(false)

    /**
     * Injection must come first: both lateinit fields are read right below, and reading one before
     * it is set throws.
     */
    init {
        (application as MainApplication).component.inject(this)
        // The widget's settings are kept in DataCache for the Flutter settings channel.
        viewModelScope.launch { runCatching { orbfxApiService.getMyAccountsWidgetSettingsAsync() } }
        loadAccounts()
    }

    /**
     * On failure the previous list stays and the error row shows.
     */
    fun loadAccounts() {
        refreshingLiveData.value = true
        // viewModelScope runs on the main thread, so the LiveData values can be set through value
        // rather than postValue.
        viewModelScope.launch {
            val result = accountRepo.loadAccountsAsync(getApplication())
            if (result is DataResult.Success) {
                accountsLiveData.value = result.data
            }
            showErrorLiveData.value = result !is DataResult.Success
            refreshingLiveData.value = false
        }
    }
}
