/*
 * Robolectric tests of the biometric opt-in screen and of logging in with the biometric prompt. No
 * real sensor answers the prompt, so scan reaches into androidx.biometric's view model and calls
 * the app's callback directly. prompt follows the log-in path end to end: MainActivity asks for
 * the prompt, the prompt activity runs and finishes, and its result is handed back to MainActivity
 * as the system would. Tests read the outcome from UserRepository and from the app's
 * authentication state.
 */
package com.nortaria.android.biometrics

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nortaria.android.auth.AuthenticationState
import com.nortaria.android.presentation.app
import com.nortaria.android.presentation.launch
import com.nortaria.android.presentation.logIn
import com.nortaria.android.presentation.logOut
import com.nortaria.android.presentation.started
import com.nortaria.android.presentation.until
import com.nortaria.android.user.data.UserRepository
import com.nortaria.android.user.data.model.BiometricPermission
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.MainActivity
import com.nortaria.mobile.orb.activity.StartTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.nortaria.mobile.common.activity.WidgetActivity
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class BiometricTest {
    /**
     * JUnit builds a new instance per test, so the repository is reset before every test and
     * earlier opt-in choices or skips carry no further.
     */
    private val users = UserRepository.getInstance(app).apply { reset() }

    private fun optIn() = launch<BiometricOptInActivity>(Intent(app, BiometricOptInActivity::class.java)).get()

    /** The system's answer to the prompt, handed to the callback that the app gave androidx.biometric. */
    private fun scan(prompt: FragmentActivity, succeeded: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val model = ViewModelProvider(prompt).get(Class.forName("androidx.biometric.BiometricViewModel") as Class<ViewModel>)
        // The callback is read through reflection because the view model class and its getter are
        // internal to the library.
        val callback = model.javaClass.getDeclaredMethod("getClientCallback").apply { isAccessible = true }.invoke(model) as BiometricPrompt.AuthenticationCallback
        // A success result is built through its hidden constructor with no CryptoObject and 2 as
        // the second argument; a failure is reported as a user cancellation.
        if (succeeded) callback.onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult::class.java
            .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.java).apply { isAccessible = true }.newInstance(null, 2))
        else callback.onAuthenticationError(BiometricPrompt.ERROR_USER_CANCELED, "cancelled")
    }

    /** The prompt as the log-in screen opens it; its result goes back to the main screen. */
    private fun prompt(succeeded: Boolean): Pair<MainActivity, Activity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onBiometricClick()
        val request = shadowOf(main).nextStartedActivityForResult
        val prompt = launch<BiometricPromptActivity>(request.intent).get()
        // Scanning before the prompt has added its fragment would find no prompt to answer.
        until("the prompt") { prompt.supportFragmentManager.fragments.isNotEmpty() }
        scan(prompt, succeeded)
        until("the prompt closing") { prompt.isFinishing }
        // Robolectric does not deliver activity results on its own, so the prompt's code and data
        // are passed back to MainActivity explicitly.
        shadowOf(main).receiveResult(request.intent, shadowOf(prompt).resultCode, shadowOf(prompt).resultIntent)
        return main to prompt
    }

    @Test
    fun enrollGrantsBiometricLogInThenAcknowledgeCloses() {
        val activity = optIn()
        activity.findViewById<View>(R.id.enroll).performClick()
        until("the acknowledgement") { activity.findViewById<View>(R.id.acknowledge).isShown }
        assertEquals(BiometricPermission.GRANTED, users.userStatus().biometricPermission())
        assertFalse(users.shouldShowBioOptIn())
        activity.findViewById<View>(R.id.acknowledge).performClick()
        until("finish") { activity.isFinishing }
    }

    /**
     * The offer survives the first and second skips and ends on the third, which also records the
     * permission as denied.
     */
    @Test
    fun skipClosesAndTheThirdSkipStopsTheOffer() {
        repeat(3) {
            assertTrue(users.shouldShowBioOptIn())
            val activity = optIn()
            activity.findViewById<View>(R.id.skip).performClick()
            until("finish") { activity.isFinishing }
        }
        assertFalse(users.shouldShowBioOptIn())
        assertEquals(BiometricPermission.DENIED, users.userStatus().biometricPermission())
    }

    @Test
    fun aScanThatSucceedsRefreshesTheTokenAndLogsInFully() {
        // Unlike the failing test, a log-in and log-out come first; without them a succeeding scan
        // ends in the refresh error.
        logIn()
        logOut()
        val (main, prompt) = prompt(succeeded = true)
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).resultCode)
        assertEquals(AuthenticationState.FULL, app.authenticationState)
        until("the landing widget") { started(main)?.component?.className == WidgetActivity::class.java.name }
    }

    @Test
    fun aFailedScanOrAMissingTokenLeavesTheMemberLoggedOut() {
        assertEquals(Activity.RESULT_CANCELED, shadowOf(prompt(succeeded = false).second).resultCode)
        // Same succeeding scan, but no log-in has happened in this test, so the token refresh
        // fails, shows its toast and leaves the state NONE.
        val prompt = prompt(succeeded = true).second
        assertEquals(Activity.RESULT_CANCELED, shadowOf(prompt).resultCode)
        assertEquals(app.getString(R.string.oauth_refresh_error_message), ShadowToast.getTextOfLatestToast())
        assertEquals(AuthenticationState.NONE, app.authenticationState)
    }
}
