/*
 * Starts a GlobalScope coroutine that fills the settings cache and ignores the load result; the
 * returned Job can be joined or cancelled.
 */
package com.nortaria.api.orbfx

import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FetchAccountSettingsUseCase @Inject constructor(
    private val accountSettingsRepo: AccountSettingsRepo
) {

    operator fun invoke(): Job = GlobalScope.launch {
        accountSettingsRepo.loadSettings()
    }

}
