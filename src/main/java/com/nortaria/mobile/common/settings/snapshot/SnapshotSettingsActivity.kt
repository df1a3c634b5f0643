/*
 * Runs a settings screen with a master switch and a list of per-account toggles, driven by two
 * LiveData streams from a view model. The accounts stream moves the screen between three states:
 * loading shows a shimmering placeholder list, loaded fills the real account adapter, and error
 * disables the switch and shows the error text. The enabled stream sets the switch and shows
 * either the tooltip or the account list. Switch changes go back through postEnabled, and
 * saveSettings runs when the activity is destroyed.
 */
package com.nortaria.mobile.common.settings.snapshot

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Switch

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.nortaria.mobile.common.activity.BaseOrbActivity
import com.nortaria.mobile.common.components.accounttoggle.AccountToggleAdapter
import com.nortaria.mobile.common.components.accounttoggle.AccountToggleLoadingAdapter
import com.nortaria.mobile.common.util.setBackgroundColors
import com.nortaria.mobile.common.util.setThumbColor
import com.nortaria.mobile.common.util.setTrackColors
import com.nortaria.mobile.orb.R

import kotlinx.android.synthetic.main.snapshot_settings.*
import kotlinx.coroutines.launch

class SnapshotSettingsActivity : BaseOrbActivity() {
    /**
     * Created lazily on first access, and scoped to this activity by the view model provider.
     */
    private val snapshotSettingsViewModel: SnapshotSettingsActivityViewModel by lazy {
        ViewModelProviders.of(this).get(SnapshotSettingsActivityViewModel::class.java)
    }

    /**
     * Built in onCreate before the observers are registered, so renderLoaded finds it initialized
     * when it submits accounts.
     */
    private lateinit var accountsAdapter: AccountToggleAdapter
    /**
     * Built only on the first loading state and sized by that state's numberOfAccounts; later
     * loading states reuse it unchanged.
     */
    private lateinit var accountsLoadingAdapter: AccountToggleLoadingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tablets are locked to landscape, which can still flip by sensor, and phones are locked
        // to portrait.
        requestedOrientation = if (resources.getBoolean(R.bool.is_tablet_device)) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.snapshot_settings)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (resources.getBoolean(R.bool.has_toolbar_background_image)) {
            supportActionBar?.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.logo_toolbar))
            window.statusBarColor = ContextCompat.getColor(this, R.color.customStatusBarBackground)
        }

        snapshot_settings_snapshot_switch.setTrackColors(
            R.color.snapshot_settings_switch_track_checked,
            R.color.snapshot_settings_switch_track_unchecked
        )
        snapshot_settings_snapshot_switch.setThumbColor(
            R.color.snapshot_settings_switch_thumb
        )
        snapshot_settings_snapshot_switch.setBackgroundColors(
            R.color.snapshot_settings_switch_background_checked,
            R.color.snapshot_settings_switch_background_unchecked
        )

        // This must come before the accounts observer below, because renderLoaded skips submitList
        // while this adapter is uninitialized.
        accountsAdapter = AccountToggleAdapter(this, snapshotSettingsViewModel)
        snapshot_settings_account_toggle_container.adapter = accountsAdapter
        snapshot_settings_account_toggle_container.layoutManager = LinearLayoutManager(snapshot_settings_account_toggle_container.context)

        snapshotSettingsViewModel.accounts.observe(this, Observer { uiState ->
            when (uiState) {
                is SnapshotSettingsAccountsState.AccountsLoading -> renderLoading(uiState)
                is SnapshotSettingsAccountsState.AccountsLoaded -> renderLoaded(uiState)
                is SnapshotSettingsAccountsState.AccountsError -> renderError(uiState)
            }
        })

        // A null value counts as false, so the switch is unchecked and the tooltip is shown
        // instead of the list.
        snapshotSettingsViewModel.snapshotEnabled.observe(this, Observer {
            setSnapshotEnabled(it ?: false)
            renderSnapshotEnabled(it ?: false)
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * The view model is asked to save on every destroy of this activity, after the base class has
     * finished its own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        snapshotSettingsViewModel.saveSettings()
    }

    /**
     * Each render runs in a coroutine on lifecycleScope, so its view updates are cancelled if the
     * activity's lifecycle is already destroyed.
     */
    private fun renderLoading(uiState: SnapshotSettingsAccountsState.AccountsLoading) = lifecycleScope.launch {
        if (!::accountsLoadingAdapter.isInitialized) {
            accountsLoadingAdapter = AccountToggleLoadingAdapter(applicationContext, uiState.numberOfAccounts)
            snapshot_settings_loading_recycler_view.adapter = accountsLoadingAdapter
            snapshot_settings_loading_recycler_view.layoutManager = LinearLayoutManager(snapshot_settings_loading_recycler_view.context)
            accountsLoadingAdapter.notifyDataSetChanged()
        }

        // While loading, the switch is usable only if the state says snapshots are enabled.
        // jumpDrawablesToCurrentState applies the new look without an animated transition.
        snapshot_settings_snapshot_switch.isEnabled = uiState.snapshotEnabled
        snapshot_settings_snapshot_switch.jumpDrawablesToCurrentState()
        snapshot_settings_tooltip.visibility = View.GONE
        snapshot_settings_account_toggle_container.visibility = View.GONE
        snapshot_settings_loading_shimmer_view_container.visibility = View.VISIBLE
        snapshot_settings_loading_shimmer_view_container.startShimmer()
    }

    /**
     * This shows the account list or the tooltip according to the loaded state's snapshotEnabled,
     * then hides and stops the shimmer.
     */
    private fun renderLoaded(uiState: SnapshotSettingsAccountsState.AccountsLoaded) = lifecycleScope.launch {
        snapshot_settings_snapshot_switch.isEnabled = true
        renderSnapshotEnabled(uiState.snapshotEnabled)
        snapshot_settings_loading_shimmer_view_container.visibility = View.GONE
        snapshot_settings_loading_shimmer_view_container.stopShimmer()

        if (::accountsAdapter.isInitialized) {
            // Each account also exposes account, checked and enabled LiveData, which are observed
            // below with this activity as the lifecycle owner.
            accountsAdapter.submitList(uiState.accounts)

            // refresh the list whenever an account's data, checked or enabled state changes
            uiState.accounts.forEach { account ->
                account.account.observe(this@SnapshotSettingsActivity, Observer {
                    accountsAdapter.notifyDataSetChanged()
                })
                account.checked.observe(this@SnapshotSettingsActivity, Observer {
                    accountsAdapter.notifyDataSetChanged()
                })
                account.enabled.observe(this@SnapshotSettingsActivity, Observer {
                    accountsAdapter.notifyDataSetChanged()
                })
            }
        }
    }

    /**
     * Unchecks the switch without posting false to the view model, and replaces the tooltip text
     * with the error message.
     */
    private fun renderError(uiState: SnapshotSettingsAccountsState.AccountsError) = lifecycleScope.launch {
        snapshot_settings_snapshot_switch.isEnabled = false
        this@SnapshotSettingsActivity.setSnapshotEnabled(false)
        snapshot_settings_tooltip.text = uiState.error
        snapshot_settings_tooltip.visibility = View.VISIBLE
        snapshot_settings_account_toggle_container.visibility = View.GONE
        snapshot_settings_loading_shimmer_view_container.visibility = View.GONE
        snapshot_settings_loading_shimmer_view_container.stopShimmer()
    }

    /**
     * The tooltip and the account list are kept mutually exclusive: exactly one is visible.
     */
    private fun renderSnapshotEnabled(enabled: Boolean) {
        if (enabled) {
            snapshot_settings_tooltip.visibility = View.GONE
            snapshot_settings_account_toggle_container.visibility = View.VISIBLE
        } else {
            snapshot_settings_tooltip.visibility = View.VISIBLE
            snapshot_settings_account_toggle_container.visibility = View.GONE
        }
    }

    /**
     * The listener is detached, the value is set, and then the listener is reattached. This order
     * keeps programmatic updates from echoing back into the view model, while user taps still call
     * postEnabled.
     */
    private fun setSnapshotEnabled(enabled: Boolean): Switch = snapshot_settings_snapshot_switch.apply {
        setOnCheckedChangeListener(null) // so the programmatic change is not posted back to the view model
        isChecked = enabled
        setOnCheckedChangeListener { _, isChecked ->
            snapshotSettingsViewModel.postEnabled(isChecked)
        }
    }
}
