/*
 * Fetches the account-list payment-info account types from AccountSettingsRepo, either by
 * suspending through invoke or, via async, in a coroutine that hands the result to a callback.
 */
package com.nortaria.api.orbfx

import com.nortaria.api.DataResult
import com.nortaria.api.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AccountListPaymentInfoAccountTypesUseCase @Inject constructor(
    private val accountSettingsRepo: AccountSettingsRepo
) {

    /**
     * Returns the launched Job; the callback gets the result on the main dispatcher once invoke
     * finishes.
     */
    fun async(cb: ResultCallback<DataResult<List<String>>>) = GlobalScope.launch(Dispatchers.Main) {
        val result = invoke()
        cb.onComplete(result)
    }

    suspend operator fun invoke() = accountSettingsRepo.getAccountListPaymentInfoAccountTypes()
}
