/*
 * Drives PIN log-in end to end under Robolectric with StartTestApp. It covers opting in, logging
 * in with the PIN, the lockout after wrong PINs, the settings screen, and the digit rules. Helpers
 * press the PinPromptActivity keypad by resource id, wait with until for views and dialogs, and
 * pass results between activities by hand through Robolectric shadows, because an activity started
 * for a result is only recorded, not run. A test that logs in with a PIN must call optIn first,
 * which stores the PIN that prompt() later checks.
 */
package com.nortaria.mobile.common.pin

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.nortaria.android.auth.AuthenticationState
import com.nortaria.android.presentation.app
import com.nortaria.android.presentation.launch
import com.nortaria.android.presentation.logIn
import com.nortaria.android.presentation.logOut
import com.nortaria.android.presentation.until
import com.nortaria.mobile.common.pin.model.getPinRules
import com.nortaria.mobile.common.pin.view.PinOptInActivity
import com.nortaria.mobile.common.pin.view.PinPromptActivity
import com.nortaria.mobile.common.settings.pin.PinSettingsActivity
import com.nortaria.mobile.common.settings.pin.PinSettingsActivityViewModel
import com.nortaria.mobile.common.settings.pin.PinSettingsState
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.StartTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class PinTest {
    /**
     * Key views are looked up by the name "pin_key_<digit>", so each character of pin needs an id
     * resource of that name.
     */
    private fun type(prompt: Activity, pin: String) = pin.forEach { digit ->
        val key = prompt.findViewById<View>(prompt.resources.getIdentifier("pin_key_$digit", "id", prompt.packageName))
        // Waits for each key to be enabled, because the keypad can be disabled between entries,
        // and a press before that point would be lost.
        until("the keypad") { key.isEnabled }
        key.performClick()
    }

    /**
     * Waits until the prompt's title shows the given string, which is how the helpers know the
     * prompt has moved to the next step.
     */
    private fun titled(prompt: Activity, id: Int) = until(prompt.getString(id)) {
        prompt.findViewById<TextView>(R.id.pin_prompt_title).text.toString() == prompt.getString(id)
    }

    /** Presses OK on the prompt's error dialog. */
    private fun ok(prompt: PinPromptActivity) {
        // A lambda, so each poll looks the fragment up again: it may not exist on the first check.
        val dialog = { (prompt.supportFragmentManager.findFragmentByTag("PIN_ERROR_DIALOG_TAG") as DialogFragment?)?.dialog as AlertDialog? }
        until("the error dialog") { dialog()?.isShowing == true }
        // The wait above means the dialog is present here.
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Sets a PIN through the opt-in screen: a broken rule and a mismatch ask again. */
    private fun optIn(pin: String) {
        // Launches the opt-in screen, taps enable, takes the prompt intent it started and launches
        // that prompt by hand.
        val optIn = launch<PinOptInActivity>(Intent(app, PinOptInActivity::class.java)).get()
        optIn.findViewById<View>(R.id.pin_opt_in_enable_button).performClick()
        val request = shadowOf(optIn).nextStartedActivityForResult
        val prompt = launch<PinPromptActivity>(request.intent).get()
        // "1234" breaks a rule, and the error dialog has to be dismissed before the next entry.
        type(prompt, "1234")
        ok(prompt)
        // Two rounds with pin "2580": first it is confirmed with "2581", which mismatches and
        // shows the error dialog; then it is confirmed with itself, which is saved without a
        // dialog.
        for (confirm in listOf("2581", pin)) {
            type(prompt, pin)
            titled(prompt, R.string.pin_opt_in_confirm_title)
            type(prompt, confirm)
            if (confirm != pin) ok(prompt)
        }
        until("the saved PIN") { prompt.findViewById<View>(R.id.pin_continue).isShown }
        prompt.findViewById<View>(R.id.pin_continue).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).resultCode)
        // Hands the prompt's result back to the opt-in screen by hand, since Robolectric does not
        // deliver it; the opt-in screen then finishes.
        shadowOf(optIn).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertTrue(optIn.isFinishing)
    }

    /**
     * Opens the prompt in authenticate mode with a "route" extra, which a successful log-in
     * returns in its result intent.
     */
    private fun prompt(pin: String): PinPromptActivity =
        launch<PinPromptActivity>(PinPromptActivity.newIntentAuthenticate(app).putExtra("route", "/mobile/accounts")).get().also { type(it, pin) }

    /**
     * Takes one state from the view model's subscription without suspending, or null if none is
     * waiting; by default it uses a fresh view model that no screen holds.
     */
    private fun state(vm: PinSettingsActivityViewModel = PinSettingsActivityViewModel(app)) = vm.subscribe().tryReceive().getOrNull()

    @Test
    fun aPinSetAtOptInLogsInWithARefreshedToken() {
        logIn()
        optIn("2580")
        logOut()
        val prompt = prompt("2580")
        // The prompt finishes once the PIN is accepted.
        until("the log-in") { prompt.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).resultCode)
        assertEquals("/mobile/accounts", shadowOf(prompt).resultIntent.getStringExtra("route"))
        assertEquals(AuthenticationState.FULL, app.authenticationState)
    }

    @Test
    fun theThirdWrongPinLocksAndClearsIt() {
        logIn()
        optIn("2580")
        logOut()
        val prompt = prompt("1357")
        // prompt() typed the first wrong PIN; the rounds are 0 (dismiss, second try), 1 (dismiss,
        // third try) and 2 (dismiss only), so three wrong entries and three dialogs.
        repeat(3) { ok(prompt); if (it < 2) type(prompt, "1357") }
        until("the prompt closing") { prompt.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(prompt).resultCode)
        // The lockout leaves the app logged out and the stored PIN turned off.
        assertEquals(AuthenticationState.NONE, app.authenticationState)
        assertEquals(PinSettingsState.Disabled, state())
    }

    /** The settings row's screen: the switch sets a PIN through the opt-in prompt, and turns it off once confirmed. */
    @Test
    fun pinSettingsSetAPinThroughThePromptAndAskBeforeTurningItOff() {
        val screen = launch<PinSettingsActivity>(Intent(app, PinSettingsActivity::class.java)).get()
        val switch = screen.findViewById<Switch>(R.id.pin_settings_switch)
        val reset = screen.findViewById<View>(R.id.pin_settings_reset_button)
        // Both the switch and the reset button must match the expected on or off state before the
        // wait ends.
        fun shows(on: Boolean) = until(if (on) "the PIN on" else "the PIN off") { switch.isChecked == on && reset.isShown == on }
        shows(false)
        switch.performClick()
        // The switch starts the prompt without blocking, so the test waits for the recorded
        // request.
        until("the prompt") { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val request = shadowOf(screen).nextStartedActivityForResult
        val prompt = launch<PinPromptActivity>(request.intent).get()
        type(prompt, "2580")
        // No rule is broken and there is no mismatch here, so an entry and a confirmation are
        // enough.
        titled(prompt, R.string.pin_opt_in_confirm_title)
        type(prompt, "2580")
        until("the saved PIN") { prompt.findViewById<View>(R.id.pin_continue).isShown }
        prompt.findViewById<View>(R.id.pin_continue).performClick()
        // Forwards whatever result code the prompt set, so the settings screen reacts to the
        // prompt's real outcome.
        shadowOf(screen).receiveResult(request.intent, shadowOf(prompt).resultCode, null)
        shows(true)
        assertEquals(PinSettingsState.Enabled, state())

        reset.performClick()
        // Each poll pops one recorded request, until the popped one is the new-PIN prompt; that
        // prompt is never launched, so the PIN stays on.
        until("the prompt for a new PIN") { shadowOf(screen).nextStartedActivityForResult?.intent?.component?.className == PinPromptActivity::class.java.name }
        val confirm = { (screen.supportFragmentManager.findFragmentByTag("PIN_SETTINGS_CONFIRM_RESET") as DialogFragment?)?.dialog as AlertDialog? }
        // Cancel first, which leaves the PIN on; then OK, which turns it off; shows() expects on
        // after the negative button and off after the positive one.
        for (button in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
            switch.performClick()
            until("the confirmation") { confirm()?.isShowing == true }
            confirm()!!.getButton(button).performClick()
            shows(button == DialogInterface.BUTTON_NEGATIVE)
        }
        assertEquals(PinSettingsState.Disabled, state())
    }

    @Test
    fun theRulesRefuseRepeatedAndRunningDigits() {
        val rules = getPinRules(app)
        // Counts the rules that reject the PIN.
        fun broken(pin: String) = rules.count { !it.evaluate(pin) }
        // "2580" breaks none; "7777" (repeated), "3456" (ascending) and "9876" (descending) each
        // break exactly one.
        assertEquals(listOf(0, 1, 1, 1), listOf("2580", "7777", "3456", "9876").map(::broken))
    }
}
