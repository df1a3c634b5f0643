/*
 * Forwards every button press, back press, PIN prompt result and dialog answer to the view model
 * as an action. It renders each state the view model sends on its subscribe channel. The activity
 * changes nothing on its own; even finishing waits for the Exit state. Rendering resets the switch
 * listener around each programmatic change, so a render does not cause a dispatch.
 */
package com.nortaria.mobile.common.settings.pin

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.nortaria.mobile.common.activity.BaseOrbActivity
import com.nortaria.mobile.common.fragment.dialogs.NortariaDialog
import com.nortaria.mobile.common.pin.view.PinPromptActivity
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.databinding.PinSettingsBinding
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

/**
 * The PIN log in setting: the switch turns it on (through the PIN prompt's opt-in) or off (after
 * a confirmation), the reset button sets a new PIN.
 */
class PinSettingsActivity : BaseOrbActivity() {

    /**
     * Created on first use, which is in onCreate.
     */
    private val pinSettingsViewModel: PinSettingsActivityViewModel by lazy {
        ViewModelProviders.of(this).get(PinSettingsActivityViewModel::class.java)
    }

    private lateinit var binding: PinSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PinSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.pinSettingsResetButton.setOnClickListener { pinSettingsViewModel.dispatch(PinSettingsAction.ResetPressed) }
        // Runs in lifecycleScope, so collection stops when the activity is destroyed.
        lifecycleScope.launch {
            pinSettingsViewModel.subscribe().consumeEach(::render)
        }
    }

    /**
     * Does not call super. The activity closes only when the view model answers with Exit.
     */
    override fun onBackPressed() {
        pinSettingsViewModel.dispatch(PinSettingsAction.BackPressed)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PromptComplete is sent whatever the result code is. The view model must work out the PIN
        // state itself.
        if (requestCode == PIN_PROMPT_REQUEST) {
            pinSettingsViewModel.dispatch(PinSettingsAction.PromptComplete)
        }
    }

    private fun render(state: PinSettingsState) =
        when (state) {
            is PinSettingsState.Enabled -> renderEnabled(true)
            is PinSettingsState.Disabled -> renderEnabled(false)
            is PinSettingsState.Exit -> finish()
            is PinSettingsState.Prompting -> startActivityForResult(PinPromptActivity.newIntentOptIn(this), PIN_PROMPT_REQUEST)
            is PinSettingsState.ConfirmingReset -> confirmReset()
        }

    private fun renderEnabled(enabled: Boolean) = binding.pinSettingsSwitch.apply {
        setOnCheckedChangeListener(null) // so the programmatic change is not dispatched back
        isChecked = enabled
        // Added back after isChecked is set, so only a change the user makes reaches the view
        // model.
        setOnCheckedChangeListener { _, isChecked ->
            pinSettingsViewModel.dispatch(PinSettingsAction.PinTogglePressed(isChecked))
        }
        // Reset is offered only while PIN log in is on.
        binding.pinSettingsResetButton.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /** The PIN is cleared only once the member confirms; a dialog kept over a restart is answered too. */
    private fun confirmReset() {
        // Reuses a dialog the fragment manager restored by tag rather than showing a second one.
        val dialog = supportFragmentManager.findFragmentByTag(CONFIRM_RESET_TAG) as NortariaDialog?
            ?: NortariaDialog.newInstance(getString(R.string.pin_settings_confirm_reset_title),
                getString(R.string.pin_settings_confirm_reset_msg), getString(R.string.pin_settings_confirm_reset_button),
                null, getString(android.R.string.cancel), false, null, false, true)
                .also { it.show(supportFragmentManager, CONFIRM_RESET_TAG) }
        // Set on every call, because a restored dialog has no listener from the current activity.
        // Button 1 becomes ResetConfirmed; any other button becomes ResetCanceled.
        dialog.setDialogClickListener { button, _ ->
            pinSettingsViewModel.dispatch(if (button == 1) PinSettingsAction.ResetConfirmed else PinSettingsAction.ResetCanceled)
        }
    }

    companion object {
        /**
         * Matches the check in onActivityResult. Only that result is turned into PromptComplete.
         */
        private const val PIN_PROMPT_REQUEST = 4102
        private const val CONFIRM_RESET_TAG = "PIN_SETTINGS_CONFIRM_RESET"
    }
}
