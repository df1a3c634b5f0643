package com.nortaria.mobile.common.pin.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.nortaria.android.user.data.UserRepository
import com.nortaria.android.user.data.model.PinEnrollment
import com.nortaria.mobile.common.util.SingleLiveEvent
import com.nortaria.mobile.orb.MainApplication
import javax.inject.Inject

/**
 * Offers PIN log-in after a log-in: a skip counts as a denial, which hides the offer from then on;
 * a PIN set in the prompt enrolls the user.
 */
class PinOptInActivityViewModel(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var userRepository: UserRepository

    val openPinPromptAction = SingleLiveEvent<Unit>()
    val dismissAction = SingleLiveEvent<Unit>()

    init {
        (application as MainApplication).component.inject(this)
    }

    fun onEnableButtonClick() = openPinPromptAction.call()

    fun onSkipButtonClick() {
        userRepository.incrementPinDeniedCount()
        dismissAction.call()
    }

    fun onPinPromptResult(pinSet: Boolean) {
        if (pinSet) {
            userRepository.pinEnrollment(PinEnrollment.ENROLLED)
            dismissAction.call()
        }
    }
}
