/*
 * Clears the bill pay repository cache, either directly on the caller's thread or without waiting,
 * in GlobalScope.
 */
package com.nortaria.mobile.common.quickbillpay.usecase

import com.nortaria.mobile.common.quickbillpay.model.BillPayRepository

import javax.inject.Inject

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ClearBillPayCacheUseCase @Inject constructor(
    private val billPayRepository: BillPayRepository,
) {

    operator fun invoke() {
        billPayRepository.clearCache()
    }

    /**
     * The launched Job is not tied to any caller's lifecycle; callers may join or cancel it.
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun async(): Job = GlobalScope.launch {
        invoke()
    }
}
