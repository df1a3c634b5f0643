/*
 * Exposes the repository's message lookup by core name, both as a suspend call and as a callback
 * variant that delivers the result on the main dispatcher.
 */
package com.nortaria.api.orbfx

import com.nortaria.api.DataResult
import com.nortaria.api.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GetAccountMessageUseCase @Inject constructor(
    private val accountSettingsRepo: AccountSettingsRepo
) {

    suspend operator fun invoke(accountCoreName: String?): DataResult<String> = accountSettingsRepo.getMessageForCoreName(accountCoreName)

    /**
     * The coroutine runs on Dispatchers.Main, so cb.onComplete is called on the main thread with
     * either a Success or an Error result.
     */
    fun async(accountCoreName: String?, cb: ResultCallback<DataResult<String>>): Job = GlobalScope.launch(Dispatchers.Main) {
        cb.onComplete(invoke(accountCoreName))
    }

}
