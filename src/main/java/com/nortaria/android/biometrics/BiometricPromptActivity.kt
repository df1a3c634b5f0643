/*
 * Shows the biometric prompt screen by binding a BiometricPromptUiBinder to a
 * BiometricPromptPresenter that comes from the injected provider. Injection has to happen before
 * the provider is read. Binding waits until the activity is started. Any pause ends the activity.
 */
package com.nortaria.android.biometrics

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.nortaria.android.presentation.bindTo
import com.nortaria.android.viewmodel.presenters
import com.nortaria.mobile.common.activity.BaseOrbActivity
import com.nortaria.mobile.orb.MainApplication
import javax.inject.Inject
import javax.inject.Provider

/**
 * Activity that displays biometric prompt messaging dialog.
 */
class BiometricPromptActivity : BaseOrbActivity() {

    @Inject
    lateinit var biometricPromptPresenterProvider: Provider<BiometricPromptPresenter>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Below Android O the screen is locked to portrait. On O and later the orientation is left
        // as declared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        (application as MainApplication).component.inject(this)

        // The provider field is lateinit, so the inject call above must run before anything reads
        // it. Otherwise Kotlin throws an UninitializedPropertyAccessException.
        val presenter: BiometricPromptPresenter by presenters { biometricPromptPresenterProvider.get() }

        // launchWhenStarted holds the block until the activity reaches STARTED, and it suspends
        // the block while the activity is below that state.
        lifecycleScope.launchWhenStarted {
            BiometricPromptUiBinder(this@BiometricPromptActivity).bindTo(presenter)
        }
    }

    override fun onPause() {
        super.onPause()
        // The prompt is closed as soon as it leaves the foreground.
        finish()
    }
}
