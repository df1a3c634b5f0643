/*
 * Injectable call that asks the account settings repository whether transaction memos are enabled.
 */
package com.nortaria.api.orbfx

import com.nortaria.api.DataResult
import javax.inject.Inject

class TransactionMemoEnabledUseCase @Inject constructor(private val accountSettingsRepo: AccountSettingsRepo) {

    suspend operator fun invoke(): DataResult<Boolean> = accountSettingsRepo.getMemoEnabled()
}
