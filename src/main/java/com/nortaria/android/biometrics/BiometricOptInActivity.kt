/*
 * Hosts the biometric opt-in screen: it picks the orientation, injects a presenter provider, takes
 * the presenter from a PresenterViewModel and, while started, both follows the presenter's view
 * events and binds the UI binder to it. Injection must come before the provider is read.
 */
package com.nortaria.android.biometrics

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.nortaria.android.presentation.bindTo
import com.nortaria.android.viewmodel.PresenterViewModel
import com.nortaria.android.viewmodel.start
import com.nortaria.mobile.common.activity.BaseOrbActivity
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.databinding.BiometricOptInActivityBinding
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BiometricOptInActivity : BaseOrbActivity() {

    @Inject
    lateinit var biometricOptInPresenterProvider: Provider<BiometricOptInPresenter>

    override fun onCreate(savedInstanceState: Bundle?) {

        setDelaySystemAlert(true)

        // TODO: Dagger Android
        super.onCreate(savedInstanceState)
        // Tablets lock to sensor landscape and every other device to portrait, based on the
        // is_tablet_device resource.
        requestedOrientation = if (resources.getBoolean(R.bool.is_tablet_device))
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        else
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val injector = (application as MainApplication).component
        // Sets the lateinit provider, and reading it before this line would throw.
        injector.inject(this)

        // TODO: Presenters
        // The presenter is kept in a ViewModel so it survives configuration changes
        val createdPresenter = biometricOptInPresenterProvider.get()
        // The ViewModelLazy is read at once: the factory runs only when the store has no
        // PresenterViewModel yet, otherwise the stored presenter is returned and createdPresenter
        // is never started.
        val presenter = lazyOf(
            ViewModelLazy(
                PresenterViewModel::class,
                { viewModelStore },
                {
                    object : ViewModelProvider.Factory {
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                            createdPresenter.start(Dispatchers.Main.immediate) as T
                    }
                }
            ).value.presenter as BiometricOptInPresenter
        )

        val binding = BiometricOptInActivityBinding
            .inflate(layoutInflater).also {
                setContentView(it.root)
            }

        // Both children run side by side and pause while the lifecycle is below STARTED.
        lifecycleScope.launchWhenStarted {
            launch {
                // Loops until the channel closes, and a Finish event ends the activity.
                for (it in presenter.value.viewEvents) {
                    when (it) {
                        BiometricOptInPresenter.ViewEvent.Finish -> finish()
                    }
                }
            }
            launch {
                BiometricOptInUiBinder(binding).bindTo(presenter.value)
            }
        }
    }
}
