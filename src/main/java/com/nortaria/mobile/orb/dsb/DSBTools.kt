/*
 * Runs a device and connection safety check through the DSB SDK and reports one PASS or RESTRICT
 * verdict to a caller's callback. run launches on a main-thread scope and waits for SDK
 * initialization. It then starts overlay protection setup, the risk-rule check and a certificate
 * check of the configured base URL concurrently, and awaits them in that order. A RESTRICT from
 * the risk rules is reported before the certificate result is awaited; otherwise the certificate
 * result decides. Companion helpers read the SDK key from resources, treat a non-empty key as
 * enabled, build the restriction dialog, and forward login profile fields to the SDK.
 */
package com.nortaria.mobile.orb.dsb

import android.content.Context

import com.nortaria.android.user.data.model.UserInfo
import com.nortaria.mobile.common.config.ConfigHelper
import com.nortaria.mobile.common.fragment.dialogs.NortariaDialog
import com.nortaria.mobile.orb.R

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import net.teldalix.dsb.DSB
import net.teldalix.dsb.application.exceptions.DSBException
import net.teldalix.dsb.connection_protector.SecureCertificateResultHandler
import net.teldalix.dsb.licensing.InitializationResultHandler

/**
 * Wrapper around the DSB SDK.
 */
class DSBTools(val context: Context) {

    /**
     * Verdict delivered to DSBSafetyCallback.onComplete; a RESTRICT from either check becomes the
     * final result.
     */
    enum class Action {
        PASS, RESTRICT
    }

    /**
     * Main dispatcher, so the launched body, its async children and cb.onComplete run on the main
     * thread.
     */
    private val DSBScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * The returned Job lets the caller cancel the check; a run that finishes calls onComplete
     * exactly once, on one of two paths.
     */
    fun run(cb: DSBSafetyCallback): Job {
        return DSBScope.launch {
            // Get the URL to check from the config.
            val baseUrl = ConfigHelper.getInstance(context).baseUrl

            // The three checks below are created only after this suspends to completion.
            initDsb(context)

            val overlayJob = async { setupOverlayProtect() }
            val rulesJob = async { setupRiskRules() }
            val certsJob = async { checkCerts(baseUrl) }

            // Wait for overlay protection setup
            overlayJob.await()

            // Wait for restrictable actions
            var action = rulesJob.await()
            if (action == Action.RESTRICT) {
                cb.onComplete(action)
                return@launch
            }

            // Example: rules PASS and certificate RESTRICT gives RESTRICT; rules PASS and
            // certificate PASS gives PASS.
            action = certsJob.await()
            if (action != Action.RESTRICT) {
                action = Action.PASS
            }

            cb.onComplete(action)
        }
    }

    /**
     * Initializes the SDK with the configured key; resumes with whether it succeeded.
     */
    private suspend fun initDsb(context: Context): Boolean {
        return suspendCoroutine { continuation ->
            DSB.sdk(context).init(getDsbKey(context), object : InitializationResultHandler {
                override fun onSuccess() {
                    continuation.resume(true)
                }

                override fun onFailure(DSBException: DSBException?) {
                    continuation.resume(false)
                }
            })
        }
    }

    /**
     * Configures the malware protector and resumes at once with true; no SDK callback is awaited.
     */
    private suspend fun setupOverlayProtect(): Boolean {
        return suspendCoroutine { continuation ->
            val api = DSB.sdk(context).MALWARE_PROTECTOR_API

            // Keep overlay notifications active
            api.setOverlayGUINotificationEnable(true)

            // Configure the toast message.
            api.configureOverlappingMalwareToastNotification("An attempt was made to access your banking information. We recommend contacting %@ support for directions to protect against further threats.")

            continuation.resume(true)
        }
    }

    /**
     * Not suspending, so it runs straight through inside its async block; the hosts-file restore
     * happens before the risk status is read.
     */
    private fun setupRiskRules(): Action {
        val sdk = DSB.sdk(context)

        // Attempt to remediate infected hosts file automatically
        if (sdk.DEVICE_PROTECTOR_API.isDeviceHostsFileInfected) {
            sdk.DEVICE_PROTECTOR_API.restoreDeviceHosts()
        }

        // Check risk status
        val status = sdk.CONNECTION_PROTECTOR_API.riskRulesStatus
        return if (status.isSecureByRiskRules) Action.PASS else Action.RESTRICT
    }

    /**
     * Turns the callback API into a suspending call; an SDK failure resumes with PASS, so only an
     * explicit insecure result restricts.
     */
    private suspend fun checkCerts(url: String): Action {
        return suspendCoroutine { continuation ->
            DSB.sdk(context).CONNECTION_PROTECTOR_API.isSecureCertificate(url, object : SecureCertificateResultHandler {
                override fun onSuccess(isSecure: Boolean) {
                    if (isSecure) {
                        continuation.resume(Action.PASS)
                    } else {
                        continuation.resume(Action.RESTRICT)
                    }
                }

                override fun onFailure(DSBException: DSBException?) {
                    continuation.resume(Action.PASS)
                }
            })
        }
    }

    /**
     * run calls only onComplete.
     */
    interface DSBSafetyCallback {
        fun onComplete(action: Action)
        fun onDialog(action: Action)
    }

    companion object {

        /**
         * Get the key from resources.
         */
        @JvmStatic
        fun getDsbKey(context: Context) = context.getString(R.string.detectsafebrowsing_key).orEmpty()

        /**
         * Enabled exactly when the key resource is non-empty; orEmpty turns a null into an empty
         * key.
         */
        @JvmStatic
        fun isDSBEnabled(context: Context) = getDsbKey(context).isNotEmpty()

        /**
         * Title, restricted message and retry label come from resources; the remaining positional
         * arguments are fixed values.
         */
        @JvmStatic
        fun generateDSBDialog(context: Context): NortariaDialog = NortariaDialog.newInstance(
            context.getString(R.string.dsb_unsecured_dialog_title),
            context.getString(R.string.dsb_unsecured_dialog_message_restricted),
            context.getString(R.string.dsb_dialog_retry),
            null,
            null,
            false,
            "DSB_Tools",
            false, true
        )

        /**
         * Does nothing when the key is empty; each null profile field is sent as an empty string,
         * so all five keys are always in the map.
         */
        @JvmStatic
        fun postLoginData(context: Context, userInfo: UserInfo) {
            if (isDSBEnabled(context)) {
                val map = mapOf(
                    "userId" to (userInfo.userId ?: ""),
                    "name" to (userInfo.name ?: ""),
                    "email" to (userInfo.email ?: ""),
                    "nickname" to (userInfo.nickname ?: ""),
                    "user_ad_id" to (userInfo.user_ad_id ?: "")
                )
                DSB.sdk(context).sendLoginData(map)
            }
        }
    }
}
