package com.nortaria.mobile.common.user.accounts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortaria.api.cufx.data.v3.Accounts.Account

/**
 * The app's accounts, each observable by id, and whether they must be loaded again (after a
 * transfer, for one).
 */
class AccountManager private constructor() {
    private val liveAccounts = mutableMapOf<String, MutableLiveData<Account>>()

    @Volatile
    var isCacheStale = true
        private set

    fun markCacheAsStale() {
        isCacheStale = true
    }

    /** Called with each loaded account list: every account's LiveData gets it, and the cache is fresh. */
    fun setAccounts(accounts: List<Account>) {
        accounts.forEach { (getLiveAccount(it.accountId) as MutableLiveData).postValue(it) }
        isCacheStale = false
    }

    fun getLiveAccount(accountId: String): LiveData<Account> = synchronized(liveAccounts) {
        liveAccounts.getOrPut(accountId) { MutableLiveData() }
    }

    companion object {
        private val instance = AccountManager()

        @JvmStatic
        fun getInstance(): AccountManager = instance
    }
}
