/*
 * Fetches app settings through AfxService, caches the parsed model in appSettings, and answers
 * version-gate, Digital ID, disclosure and privacy-link questions from that cache. Until
 * getAppSettings succeeds, those answers fall back to false, the configuration default or empty
 * text. Accepting a disclosure stores its exact text in SharedPreferences, so a change to the
 * server text shows it again.
 */
package com.nortaria.api.afx.data.v1.app

import android.content.Context
import com.nortaria.android.app.configuration.Configuration
import com.nortaria.api.DataResult
import com.nortaria.api.afx.AfxService
import com.nortaria.api.afx.data.v1.rdc.MessageContextAfx
import com.nortaria.mobile.orb.BuildConfig
import java.util.UUID

/**
 * The app's server-side settings (version gate, data disclosure, links), kept after the first
 * successful load.
 */
class AppSettingsRepository(
    private val afxService: AfxService,
    private val context: Context,
    private val configuration: Configuration
) {
    /**
     * Replaced only by a successful getAppSettings; a failed call keeps the previous value.
     */
    var appSettings: AppSettingsModel? = null
        private set

    private val preferences by lazy { context.getSharedPreferences("app_settings", Context.MODE_PRIVATE) }

    suspend fun getAppSettings(appId: String): DataResult<AppSettingsModel> = try {
        val messageContext = MessageContextAfx(appId, false, false, UUID.randomUUID().toString(), "")
        val request = AfxAppRequest(AfxAppMessage(messageContext, appFilter = AfxAppFilter(AfxAppIdList(listOf(appId)))))
        val response = afxService.getAppSettings(request)
        // Parameters of the first app listed; a missing body, message or app gives null, which
        // makes the call an Error even on HTTP 200.
        val parameters = response.body()?.appMessage?.appList?.app?.firstOrNull()?.appParameterList
        if (response.isSuccessful && parameters != null) {
            DataResult.Success(parameters.toModel().also { appSettings = it })
        } else {
            DataResult.Error(Exception("App settings failed with ${response.code()}."))
        }
    } catch (e: Exception) {
        DataResult.Error(e)
    }

    fun hasAppUpgradeRestricted(): Boolean = listsAppVersion(appSettings?.androidUpgradeRestrictedVersions)

    fun hasAppUpgradeWarning(): Boolean = listsAppVersion(appSettings?.androidUpgradeWarningVersions)

    fun isDigitalIdEnabled(): Boolean = appSettings?.DigitalIDEnabled ?: configuration.isDigitalIdEnabledDefault

    /**
     * Shown until this disclosure text has been accepted.
     */
    fun shouldShowDataDisclosure(): Boolean {
        val disclosure = getDataDisclosure()
        // An empty disclosure, including one read before settings load, never shows.
        return disclosure.isNotEmpty() && preferences.getString(KEY_ACCEPTED_DISCLOSURE, null) != disclosure
    }

    fun getDataDisclosure(): String = appSettings?.androidDataDisclosure ?: ""

    fun getPrivacyPolicyLink(): String = appSettings?.privacyPolicyLink ?: ""

    fun acceptDataDisclosure() {
        // apply() writes to disk in the background, but the in-memory value updates at once, so
        // shouldShowDataDisclosure sees the change immediately.
        preferences.edit().putString(KEY_ACCEPTED_DISCLOSURE, getDataDisclosure()).apply()
    }

    /**
     * Comma-separated and trimmed: "1.2.0, 1.3.0" matches version name 1.3.0; a null list gives
     * false.
     */
    private fun listsAppVersion(versions: String?): Boolean =
        versions?.split(",")?.any { it.trim() == BuildConfig.VERSION_NAME } ?: false

    companion object {
        private const val KEY_ACCEPTED_DISCLOSURE = "accepted_data_disclosure"
    }
}
