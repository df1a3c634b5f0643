/*
 * Keeps one account's checked and enabled flags as observable LiveData and funnels every change
 * through a single actor coroutine, so messages are handled one at a time in the order they are
 * sent. Callers use the suspend methods, which only enqueue messages. Reads that must see earlier
 * writes go through getChecked, whose reply is completed by the actor. The actor lives in the
 * supplied CoroutineScope and stops when that scope is cancelled.
 */
package com.nortaria.mobile.common.components.accounttoggle

import androidx.lifecycle.LiveData
import com.nortaria.api.cufx.data.v3.Accounts.Account
import com.nortaria.mobile.common.util.NonNullMutableLiveData
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.actor
import timber.log.Timber

class AccountToggleViewModel(_account: Account, _checked: Boolean, _enabled: Boolean, coroutineScope: CoroutineScope) {
    /**
     * Each message is one request to the actor; GetChecked carries the deferred that the actor
     * completes with the current checked value.
     */
    private sealed class AccountToggleMsg {
        class Toggle: AccountToggleMsg()
        data class PostEnabled(val isEnabled: Boolean): AccountToggleMsg()
        data class PostChecked(val isChecked: Boolean): AccountToggleMsg()
        data class GetChecked(val response: CompletableDeferred<Boolean>): AccountToggleMsg()
    }

    private val mutableAccount = NonNullMutableLiveData(_account)
    private val mutableChecked = NonNullMutableLiveData(_checked)
    private val mutableEnabled = NonNullMutableLiveData(_enabled)

    val account: LiveData<Account> = mutableAccount
    val checked: LiveData<Boolean> = mutableChecked
    val enabled: LiveData<Boolean> = mutableEnabled

    private val viewModelJob = Job()
    private val actor = coroutineScope.actor<AccountToggleMsg> {
        for (msg in channel) {
            Timber.i("$msg: ${getAccountId()}")
            when (msg) {
                is AccountToggleMsg.Toggle -> {
                    // A toggle while disabled is dropped rather than queued, so with enabled false
                    // and checked true the value stays true.
                    if (mutableEnabled.value) {
                        mutableChecked.value = !mutableChecked.value
                    }
                }
                is AccountToggleMsg.PostEnabled -> mutableEnabled.value = msg.isEnabled
                is AccountToggleMsg.PostChecked -> mutableChecked.value = msg.isChecked
                is AccountToggleMsg.GetChecked -> msg.response.complete(checked.value ?: false)
            }
        }
    }

    suspend fun toggleAccount() {
        actor.send(AccountToggleMsg.Toggle())
    }

    suspend fun postEnabled(isEnabled: Boolean) {
        actor.send(AccountToggleMsg.PostEnabled(isEnabled))
    }

    suspend fun postChecked(isChecked: Boolean) {
        actor.send(AccountToggleMsg.PostChecked(isChecked))
    }

    /**
     * Because the channel keeps order, the answer reflects every toggle or post sent before this
     * call.
     */
    suspend fun getChecked(): Boolean {
        val deferred = CompletableDeferred<Boolean>()
        actor.send(AccountToggleMsg.GetChecked(deferred))
        return deferred.await()
    }

    /**
     * Falls back to an empty string when the account has no id.
     */
    fun getAccountId(): String {
        var id = ""
        account.value?.let {
            id = it.accountId ?: ""
        }
        return id
    }

    /**
     * Compares the current values of all three LiveData fields, with Account compared through its
     * equals.
     */
    fun equalsOtherViewModel(other: AccountToggleViewModel): Boolean {
        if (this.account.value != other.account.value) return false
        if (this.checked.value != other.checked.value) return false
        if (this.enabled.value != other.enabled.value) return false
        return true
    }
}
