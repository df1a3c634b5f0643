/*
 * Maps each onboarding state to a title, a body and up to two buttons, and feeds clicks back to
 * the presenter as events. Each Enabling state shows the same texts and buttons as its Offering
 * state; only the primary button changes, to its loading look, while the presenter works. The
 * listeners set on the ViewOwner at construction replace any the screen had before, so a return to
 * the screen and the back button reach this binder.
 */
package com.nortaria.android.digitalid.onboarding

import android.view.View
import com.nortaria.android.digitalid.onboarding.DigitalIdOnboardingPresenter.Event
import com.nortaria.android.digitalid.onboarding.DigitalIdOnboardingPresenter.Model.State
import com.nortaria.android.presentation.AbstractUiBinder
import com.nortaria.android.util.ViewOwner
import com.nortaria.iris.button.IrisButton
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.databinding.DigitalIdOnboardingActivityBinding

/**
 * Offers Digital ID, then notifications when they are off; a return to the screen and the back
 * button reach the presenter as Foregrounded and DismissClick.
 */
class DigitalIdOnboardingUiBinder(
    private val binding: DigitalIdOnboardingActivityBinding,
    viewOwner: ViewOwner
) : AbstractUiBinder<DigitalIdOnboardingPresenter.Model, Event>() {

    private val resources = binding.root.resources

    init {
        viewOwner.onForegroundedListener = { send(Event.Foregrounded) }
        // Back is treated exactly like the close button: both send DismissClick.
        viewOwner.onBackPressedListener = { send(Event.DismissClick) }
        binding.digitalIdOnboardingClose.setOnClickListener { send(Event.DismissClick) }
    }

    override fun render(model: DigitalIdOnboardingPresenter.Model, previousModel: DigitalIdOnboardingPresenter.Model?) {
        val state = model.state
        // Only the primary button gets the loading look; the secondary button is left as it is
        // while a request runs.
        val busy = state == State.EnablingDigitalId || state == State.EnablingNotifications ||
            state == State.EnablingNotificationsAgain
        // The when has no else, so a new State will not compile until it is given texts here.
        val (title, body) = when (state) {
            State.OfferingDigitalId, State.EnablingDigitalId ->
                R.string.digital_id_onboarding_offer_title to R.string.digital_id_onboarding_offer_body
            State.OfferingNotifications, State.EnablingNotifications ->
                R.string.digital_id_onboarding_notifications_title to R.string.digital_id_onboarding_notifications_body
            State.OfferingNotificationsAgain, State.EnablingNotificationsAgain ->
                R.string.digital_id_onboarding_notifications_title to R.string.digital_id_onboarding_notifications_again_body
            State.AcknowledgingSuccess ->
                R.string.digital_id_onboarding_success_title to R.string.digital_id_onboarding_success_body
            State.AcknowledgingDigitalIdError ->
                R.string.digital_id_onboarding_error_title to R.string.digital_id_onboarding_error_body
        }
        binding.digitalIdOnboardingTitle.text = resources.getString(title)
        binding.digitalIdOnboardingBody.text = resources.getString(body)
        binding.digitalIdOnboardingPrimaryButton.isLoading = busy
        // AcknowledgingSuccess is the only state with a single button. The else covers the four
        // notification states; OfferingNotificationsAgain, for example, gets Enable notifications
        // and Not now.
        val (primary, secondary) = when (state) {
            State.OfferingDigitalId, State.EnablingDigitalId ->
                (R.string.digital_id_onboarding_enroll to Event.EnrollClick) to (R.string.digital_id_onboarding_remind_me to Event.RemindMeClick)
            State.AcknowledgingSuccess -> (R.string.digital_id_onboarding_done to Event.DismissClick) to null
            State.AcknowledgingDigitalIdError ->
                (R.string.digital_id_onboarding_remind_me to Event.RemindMeClick) to (R.string.digital_id_onboarding_not_now to Event.DismissClick)
            else ->
                (R.string.digital_id_onboarding_enable_notifications to Event.EnableNotificationsClick) to (R.string.digital_id_onboarding_not_now to Event.DismissClick)
        }
        bindButton(binding.digitalIdOnboardingPrimaryButton, primary)
        bindButton(binding.digitalIdOnboardingSecondaryButton, secondary)
    }

    /**
     * A null action hides the button and leaves its old text and listener in place; a later render
     * that shows the button again rebinds both.
     */
    private fun bindButton(button: IrisButton, action: Pair<Int, Event>?) {
        button.visibility = if (action == null) View.GONE else View.VISIBLE
        action ?: return
        button.text = resources.getString(action.first)
        // Each render sets a new listener that replaces the last one, so a click sends the event
        // of the current state.
        button.setOnClickListener { send(action.second) }
    }
}
