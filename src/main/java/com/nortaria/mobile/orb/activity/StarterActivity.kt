/*
 * Runs the launch sequence as a chain of callbacks, where each step starts the next only when its
 * result arrives. In non-store builds an environment dialog first sets the base URL. After that
 * come the security check, the Play services update together with the version check, the data
 * disclosure if it is needed, and finally MainActivity, after which this activity finishes.
 * configHelper carries the chosen base URL forward, and viewModel answers the version and
 * disclosure questions. A restricted version stops at a store dialog, a warning can be passed, and
 * a failed check continues as if no upgrade were needed.
 */
package com.nortaria.mobile.orb.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.nortaria.api.afx.data.v1.app.OnCheckAppVersionListener
import com.nortaria.mobile.common.config.ConfigHelper
import com.nortaria.mobile.common.fragment.dialogs.NortariaDialog
import com.nortaria.mobile.common.message.getPayloadFromPushMessage
import com.nortaria.mobile.common.util.SharedPreferencesHelper
import com.nortaria.mobile.orb.BuildConfig
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.dialog.DataDisclosureDialog
import com.nortaria.mobile.orb.dialog.DataDisclosureDialogCallback
import com.nortaria.mobile.orb.dialog.EnvironmentPrefixDialogFragment
import com.nortaria.mobile.orb.dialog.OnEnvironmentSelectedListener
import com.nortaria.mobile.orb.dsb.DSBTools
import com.nortaria.mobile.orb.util.UpdateGooglePlayServicesUseCase

import java.net.URL

import javax.inject.Inject

/**
 * The launcher: environment choice (test builds only), the security check, the Play-services
 * provider update, the app-version gate and the data disclosure, then MainActivity.
 */
class StarterActivity : AppCompatActivity(), OnCheckAppVersionListener, DataDisclosureDialogCallback,
    OnEnvironmentSelectedListener, DSBTools.DSBSafetyCallback {

    @Inject
    lateinit var configHelper: ConfigHelper

    @Inject
    lateinit var updateGooglePlayServicesUseCase: UpdateGooglePlayServicesUseCase

    private lateinit var viewModel: StarterActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as MainApplication).component.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_starter)
        viewModel = ViewModelProviders.of(this).get(StarterActivityViewModel::class.java)
        // On recreation the sequence is not started again, so no second dialog or check is
        // launched over the one already under way.
        if (savedInstanceState != null) {
            return
        }
        if (!BuildConfig.IS_STORE_SUBMISSION) {
            EnvironmentPrefixDialogFragment().show(supportFragmentManager, "environment")
        } else {
            runSecurityCheck()
        }
    }

    override fun onEnvironmentPrefixSelected(prefix: String) {
        val base = Uri.parse(getString(R.string.base_url))
        // Prefixes the authority of the bundled base URL and keeps its scheme and path. With
        // authority host and prefix qa. the authority becomes qa.host. The prefix is joined as
        // already-encoded text and is not escaped.
        configHelper.setBaseUrl(base.buildUpon().encodedAuthority(prefix + base.encodedAuthority).build().toString())
        runSecurityCheck()
    }

    override fun onCustomEnvironmentSelected(url: URL) {
        configHelper.setBaseUrl(url.toString())
        runSecurityCheck()
    }

    /**
     * The DSB dialog's button re-enters here too, so a restricted device keeps looping through the
     * check until it no longer answers RESTRICT.
     */
    private fun runSecurityCheck() {
        if (DSBTools.isDSBEnabled(this)) {
            DSBTools(this).run(this)
        } else {
            checkAppVersion()
        }
    }

    override fun onComplete(action: DSBTools.Action) {
        if (action == DSBTools.Action.RESTRICT) {
            onDialog(action)
        } else {
            checkAppVersion()
        }
    }

    override fun onDialog(action: DSBTools.Action) {
        DSBTools.generateDSBDialog(this).apply {
            setDialogClickListener { _, _ -> runSecurityCheck() }
        }.show(supportFragmentManager, "DSB_Tools")
    }

    private fun checkAppVersion() {
        // The services update is started without waiting for it, and the version answer comes back
        // through the listener methods below. The app id from config is used, falling back to the
        // build's id when config gives null.
        updateGooglePlayServicesUseCase.async()
        viewModel.checkAppVersion(configHelper.getApplicationId() ?: BuildConfig.APPLICATION_ID, this)
    }

    /**
     * runOnUiThread puts the dialog on the UI thread whichever thread reports the result. The
     * dialog's single button only opens the store, so a restricted version never reaches the
     * disclosure or MainActivity.
     */
    override fun onCheckAppUpgradeRestrictedVersion(message: String?, storeUrl: String?, latestVersion: String?) = runOnUiThread {
        NortariaDialog.newInstance(
            getString(R.string.app_upgrade_title), message.orEmpty(), getString(R.string.app_upgrade_button),
            null, null, false, "App_Upgrade_Restricted", false, false
        ).apply {
            setDialogClickListener { _, _ -> openStore(storeUrl) }
        }.show(supportFragmentManager, "App_Upgrade_Restricted")
    }

    /** The warning shows at most maxDisplayCount times for one latest version; "Update" leaves it up. */
    override fun onCheckAppUpgradeWarningVersion(message: String?, storeUrl: String?, maxDisplayCount: String?, latestVersion: String?) = runOnUiThread {
        // latestVersion is part of the key, so each newly announced version starts counting from
        // zero; a null version makes the key end in null.
        val shownKey = KEY_UPGRADE_WARNING_SHOWN + latestVersion
        val shown = SharedPreferencesHelper.getIntPreference(this, shownKey, 0)
        // A missing or non-numeric maxDisplayCount means no limit. With a limit of 3, the fourth
        // call finds shown equal to 3 and goes straight to the disclosure.
        if (shown >= (maxDisplayCount?.toIntOrNull() ?: Int.MAX_VALUE)) {
            showDataDisclosure()
        } else {
            // The count is saved before the dialog shows, so a showing counts even if the user
            // leaves without pressing anything.
            SharedPreferencesHelper.addPreference(this, shownKey, shown + 1)
            NortariaDialog.newInstance(
                getString(R.string.app_upgrade_title), message.orEmpty(), getString(R.string.button_text_continue),
                getString(R.string.app_upgrade_button), null, false, "App_Upgrade_Warning", false, true, false
            ).apply {
                // Button 2 is the update button, and any other press continues the flow.
                setDialogClickListener { button, _ -> if (button == 2) openStore(storeUrl) else showDataDisclosure() }
            }.show(supportFragmentManager, "App_Upgrade_Warning")
        }
    }

    /**
     * A failed version check does not block launch.
     */
    override fun onFailure() = runOnUiThread { showDataDisclosure() }

    private fun openStore(storeUrl: String?) {
        try {
            // Any exception here, whether from parsing a null link or from no activity handling
            // it, is caught below and leaves the user on the upgrade dialog.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)))
        } catch (error: Exception) {
            // No app opens the store link
        }
    }

    private fun showDataDisclosure() {
        if (viewModel.shouldShowDataDisclosure()) {
            DataDisclosureDialog.showDisclosure(
                this, viewModel.getDataDisclosure(), viewModel.getPrivacyPolicyLink().ifEmpty { null }, supportFragmentManager, this
            )
        } else {
            startMainActivity()
        }
    }

    override fun onAcceptDataDisclosure() {
        viewModel.acceptDataDisclosure()
        startMainActivity()
    }

    private fun startMainActivity() {
        // A Digital ID push that opened the app goes on to MainActivity, which shows it once logged in.
        startActivity(Intent(this, MainActivity::class.java).putExtra("payloadModel", getPayloadFromPushMessage(intent)))
        // Finishing drops the launcher from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }

    companion object {
        /**
         * Prefix of the per-version preference key that counts how many times the warning has
         * shown.
         */
        private const val KEY_UPGRADE_WARNING_SHOWN = "key_app_upgrade_warning_shown_"
    }
}
