/*
 * Backs the starter screen: it fetches app settings in the background, reports one of three
 * version-check outcomes to a listener, and passes data-disclosure queries and acceptance to the
 * injected settings repository. The repository is set in the init block, so every method can use
 * it from construction onward. The coroutine scope is cancelled when the view model is cleared and
 * again at the end of each version check.
 */
package com.nortaria.mobile.orb.activity

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.nortaria.api.DataResult
import com.nortaria.api.afx.data.v1.app.AppSettingsRepository
import com.nortaria.api.afx.data.v1.app.OnCheckAppVersionListener
import com.nortaria.mobile.orb.MainApplication

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StarterActivityViewModel(val app: Application) : AndroidViewModel(app) {
    @Inject
    lateinit var appSettingsRepository: AppSettingsRepository

    private val job = Job()
    /**
     * Because the scope uses the IO dispatcher, the listener callbacks in checkAppVersion run off
     * the main thread.
     */
    val coroutineScope = CoroutineScope(job + Dispatchers.IO)

    /**
     * The cast throws ClassCastException if the application is not a MainApplication.
     */
    init {
        (app as MainApplication).component.inject(this)
    }

    override fun onCleared() {
        super.onCleared()
        coroutineScope.cancel()
    }

    fun checkAppVersion(appId: String, onCheckAppVersionListener: OnCheckAppVersionListener) {
        coroutineScope.launch {
            val result = appSettingsRepository.getAppSettings(appId)
            if (result is DataResult.Success) {
                val data = result.data
                // The restricted check comes first, so if both flags hold, only the restricted
                // callback fires. If neither flag holds, onFailure is called, the same as when the
                // fetch does not return Success.
                if (appSettingsRepository.hasAppUpgradeRestricted()) {
                    onCheckAppVersionListener.onCheckAppUpgradeRestrictedVersion(
                        data.androidUpgradeRestrictedMessage,
                        data.androidAppStoreURL,
                        data.androidLatestVersion,
                    )
                } else if (appSettingsRepository.hasAppUpgradeWarning()) {
                    onCheckAppVersionListener.onCheckAppUpgradeWarningVersion(
                        data.androidUpgradeWarningMessage,
                        data.androidAppStoreURL,
                        data.nativeAppUpgradeMaxDisplayCount,
                        data.androidLatestVersion,
                    )
                } else {
                    onCheckAppVersionListener.onFailure()
                }
            } else {
                onCheckAppVersionListener.onFailure()
            }

            // This runs after whichever callback fired. Cancelling the scope's job also stops any
            // other coroutines still running in it.
            withContext(Dispatchers.Main) {
                coroutineScope.cancel()
            }
        }
    }

    /**
     * This method and the three below call the repository directly on the caller's thread, not on
     * coroutineScope.
     */
    fun shouldShowDataDisclosure(): Boolean {
        return appSettingsRepository.shouldShowDataDisclosure()
    }

    fun getDataDisclosure(): String {
        return appSettingsRepository.getDataDisclosure()
    }

    fun getPrivacyPolicyLink(): String {
        return appSettingsRepository.getPrivacyPolicyLink()
    }

    fun acceptDataDisclosure() {
        appSettingsRepository.acceptDataDisclosure()
    }
}
