/*
 * Backs the account detail screen. On creation it injects its repository and message use case from
 * the application component, then loads accounts in viewModelScope and posts a successful result
 * to accountsLiveData. loadAccountsAsync repeats that load as a Deferred for callers that await a
 * refresh. getAccountMessage looks up an account's core name and passes it, with the caller's
 * callback, to the message use case.
 */
package com.nortaria.mobile.widgets.accounts

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nortaria.api.DataResult
import com.nortaria.api.ResultCallback
import com.nortaria.api.cufx.data.v3.Accounts.Account
import com.nortaria.api.orbfx.GetAccountMessageUseCase
import com.nortaria.mobile.common.content.model.ContentArea
import com.nortaria.mobile.common.content.viewmodel.ContentActivityViewModel
import com.nortaria.mobile.common.user.accounts.AccountManager
import com.nortaria.mobile.common.user.accounts.AccountRepo
import com.nortaria.mobile.common.util.getCoreName
import com.nortaria.mobile.orb.MainApplication
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.Pair

class AccountDetailActivityViewModel(application: Application) : ContentActivityViewModel(application) {
    @Inject
    lateinit var accountRepo: AccountRepo
    @Inject
    lateinit var getAccountMessageUseCase : GetAccountMessageUseCase

    /**
     * LiveData holding the accounts loaded from the [AccountRepo]
     */
    val accountsLiveData = MutableLiveData<List<Account>>()

    /**
     * The injection has to come before the launch, because loadAccounts reads the lateinit
     * accountRepo and would throw if it were still unset.
     */
    init {
        (app as MainApplication).component.inject(this)

        viewModelScope.launch {
            loadAccounts()
        }
    }

    /**
     * Content areas used on this screen
     */
    override fun getContentAreaParams() = arrayOf(
        Pair(ContentArea.FOOTER_CUSTOM, 1)
    )

    fun getAccountMessage(accountId : String, cb : ResultCallback<DataResult<String>>) {
        // If the live account is missing or has no customData, coreName is null and null is passed
        // to the use case.
        val coreName = AccountManager.getInstance().getLiveAccount(accountId).value?.customData?.getCoreName()
        getAccountMessageUseCase.async(coreName,cb)
    }

    suspend fun loadAccounts() {
        val result = accountRepo.loadAccountsAsync(app)
        // A failed load is ignored, so accountsLiveData keeps its previous value. postValue also
        // lets this run off the main thread.
        if(result is DataResult.Success) {
            accountsLiveData.postValue(result.dataOrNull)
        }
    }

    /**
     * Calls [AccountRepo.loadAccountsAsync] to refresh account data
     */
    fun loadAccountsAsync() = viewModelScope.async {
        // The Deferred is cancelled along with viewModelScope when the view model is cleared.
        loadAccounts()
    }
}
