/*
 * Shows the digital ID settings screen. It injects the activity from the application component and
 * builds its presenter through a factory. It inflates the layout, then runs two coroutines while
 * the activity is started. One turns presenter view events into finishing or navigating elsewhere.
 * The other binds the layout to the presenter through the UI binder.
 */
package com.nortaria.mobile.common.settings.digitalid

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.nortaria.android.app.navigation.Navigator
import com.nortaria.android.notifications.NotificationManager
import com.nortaria.android.presentation.bindTo
import com.nortaria.android.viewmodel.presenters
import com.nortaria.mobile.common.activity.BaseOrbActivity
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.databinding.DigitalIdSettingsActivityBinding
import kotlinx.coroutines.launch

class DigitalIdSettingsActivity : BaseOrbActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val appComponent = (application as MainApplication).component
    // Injection runs before the presenter factory below is reached through the same component.
    appComponent.inject(this)
    val presenter by presenters<DigitalIdSettingsPresenter> {
      appComponent.digitalIdSettingsFactory().create(NotificationManager(this, this))
    }

    val binding = DigitalIdSettingsActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Work in this block is suspended while the activity is below the started state, so events are
    // not acted on then.
    lifecycleScope.launchWhenStarted {
      // The event loop and the binding run as separate child coroutines. The loop below does not
      // return while events keep arriving, so running them in sequence would leave the UI unbound.
      launch {
        for (event in presenter.viewEvents) {
          when (event) {
            DigitalIdSettingsPresenter.ViewEvent.Finish -> finish()
            DigitalIdSettingsPresenter.ViewEvent.ShowOnboarding -> openDigitalIdOnboarding()
            is DigitalIdSettingsPresenter.ViewEvent.ShowVerification -> openDigitalIdVerification(event.requestId)
            DigitalIdSettingsPresenter.ViewEvent.ShowReportFraudMessageCenter -> openMessageCenter()
            is DigitalIdSettingsPresenter.ViewEvent.ShowReportFraudPhoneNumber -> openDialer(event.phoneNumber)
          }
        }
      }

      launch {
        DigitalIdSettingsUiBinder(binding, this@DigitalIdSettingsActivity, this@DigitalIdSettingsActivity).bindTo(presenter)
      }
    }
  }

  private fun openDigitalIdOnboarding() {
    Navigator.showDigitalIdOnboarding(this)
  }

  private fun openDigitalIdVerification(requestId: String) {
    Navigator.showDigitalIdVerification(this, requestId)
  }

  private fun openMessageCenter() {
    Navigator.showMessageCenter(this)
  }

  private fun openDialer(phoneNumber: String) {
    Navigator.openDialer(this, phoneNumber)
  }
}
