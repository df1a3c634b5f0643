/*
 * The binder turns BiometricPrompt callbacks into ScanSucceeded and ScanFailed events for the
 * presenter. When the model returns to Idle, it settles the activity's result from the model's
 * error. The prompt is built once, at construction, and shown only on the first render. Every Idle
 * render ends the activity, whatever the outcome.
 */
package com.nortaria.android.biometrics

import android.app.Activity
import android.widget.Toast
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.nortaria.android.auth.AuthenticationState
import com.nortaria.android.biometrics.BiometricPromptPresenter.Event
import com.nortaria.android.biometrics.BiometricPromptPresenter.Model
import com.nortaria.android.presentation.AbstractUiBinder
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R

/**
 * Shows the system biometric prompt while the presenter scans, and ends the activity with the
 * outcome: RESULT_OK with the launching intent and a fully authenticated session, or a message and
 * RESULT_CANCELED.
 */
class BiometricPromptUiBinder(
    private val activity: FragmentActivity
) : AbstractUiBinder<Model, Event>() {

    /**
     * Callbacks run on the main thread through the main executor, so send and render stay on one
     * thread.
     */
    private val prompt = BiometricPrompt(
        activity,
        ContextCompat.getMainExecutor(activity),
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                send(Event.ScanSucceeded)
            }

            // Every error ends as ScanFailed, including a tap on the negative button or a cancel.
            // onAuthenticationFailed, a rejected but retryable attempt, is not overridden, so the
            // prompt stays up after it.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                send(Event.ScanFailed)
            }
        }
    )

    override fun render(model: Model, previousModel: Model?) {
        when (model.state) {
            // Only the first render, with no previous model, calls authenticate; later
            // ScanningBiometrics renders would otherwise show the prompt again.
            Model.State.ScanningBiometrics -> if (previousModel == null) {
                prompt.authenticate(
                    BiometricPrompt.PromptInfo.Builder()
                        .setTitle(activity.getString(R.string.biometric_prompt_title))
                        .setNegativeButtonText(activity.getString(R.string.biometric_prompt_cancel))
                        .build()
                )
            }
            Model.State.Idle -> {
                // None and BiometricError give no toast. Two OAuth errors have their own texts,
                // and every other error falls to the generic refresh message.
                val message = when (model.error) {
                    Model.Error.None -> null
                    Model.Error.BiometricError -> null
                    Model.Error.OauthError.InvalidGrantOauthError -> R.string.oauth_refresh_error_invalid_grant
                    Model.Error.OauthError.UnauthorizedClientOauthError -> R.string.oauth_refresh_error_unauthorized_client
                    else -> R.string.oauth_refresh_error_message
                }
                // Only error None counts as success. The session is marked FULL before the result
                // is set, and the launching intent is returned, so the caller's extras come back.
                if (model.error == Model.Error.None) {
                    (activity.application as MainApplication).setAuthenticationState(AuthenticationState.FULL)
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                } else {
                    message?.let { Toast.makeText(activity, it, Toast.LENGTH_LONG).show() }
                    // Any exception the model carries is handed to the application's OAuth error
                    // handling.
                    model.exception?.let { (activity.application as MainApplication).onOauthError(it) }
                    activity.setResult(Activity.RESULT_CANCELED)
                }
                // Reached for every Idle model, success or failure.
                activity.finish()
            }
            else -> Unit
        }
    }
}
