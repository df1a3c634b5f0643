/*
 * Each render redraws the whole sheet from the model. It expands the bottom sheet, shows the
 * loading animation while loading or answering, and picks a title, a body and up to two buttons by
 * state. Texts are formatted with the requester's first name, and button clicks go back to the
 * presenter as events.
 */
package com.nortaria.android.digitalid.verification

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nortaria.android.digitalid.verification.DigitalIdVerificationPresenter.Event
import com.nortaria.android.digitalid.verification.DigitalIdVerificationPresenter.Model.State
import com.nortaria.android.presentation.AbstractUiBinder
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.databinding.DigitalIdVerificationFragmentBinding

/**
 * Shows one request in the verification sheet: approve or deny while it waits, the outcome after.
 */
class DigitalIdVerificationUiBinder(
    private val binding: DigitalIdVerificationFragmentBinding,
    private val view: FrameLayout?
) : AbstractUiBinder<DigitalIdVerificationPresenter.Model, Event>() {

    private val resources = binding.root.resources

    override fun render(model: DigitalIdVerificationPresenter.Model, previousModel: DigitalIdVerificationPresenter.Model?) {
        // The sheet is expanded on every render; a null view skips this. BottomSheetBehavior.from
        // throws if the view's layout params carry no BottomSheetBehavior.
        view?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
        val state = model.state
        val busy = state == State.Loading || state == State.Approving || state == State.Denying
        binding.loadingAnimation.visibility = if (busy) View.VISIBLE else View.GONE
        // Only the button whose action is in flight shows its spinner, and both buttons stay
        // visible while Approving or Denying.
        binding.primaryButton.isLoading = state == State.Approving
        binding.secondaryButton.isLoading = state == State.Denying
        // The name is empty while loading or after a failed fetch, so the formats still get their
        // argument.
        val name = model.request?.requesterFirstName.orEmpty()
        val (title, body) = when (state) {
            State.Loading -> R.string.digital_id_verification_loading_title to R.string.digital_id_verification_loading_body
            State.Requested, State.Approving, State.Denying -> R.string.digital_id_verification_request_title to R.string.digital_id_verification_request_body
            State.Approved -> R.string.digital_id_verification_approved_title to R.string.digital_id_verification_approved_body
            State.Denied -> R.string.digital_id_verification_denied_title to R.string.digital_id_verification_denied_body
            State.Expired -> R.string.digital_id_verification_expired_title to R.string.digital_id_verification_expired_body
            State.Error -> R.string.digital_id_verification_error_title to R.string.digital_id_verification_error_body
        }
        // Every string gets the name as a format argument; strings with no placeholder ignore it.
        binding.verificationTitle.text = resources.getString(title, name)
        binding.verificationBody.text = resources.getString(body, name)
        val (primary, secondary) = when (state) {
            // Loading hides both buttons.
            State.Loading -> null to null
            State.Requested, State.Approving, State.Denying ->
                (R.string.digital_id_verification_approve to Event.ApproveClick) to (R.string.digital_id_verification_deny to Event.DenyClick)
            State.Approved -> (R.string.digital_id_verification_done to Event.DismissClick) to (R.string.digital_id_verification_settings to Event.SettingsClick)
            State.Denied, State.Expired -> (R.string.digital_id_verification_done to Event.DismissClick) to (R.string.digital_id_verification_report_fraud to Event.ReportFraudClick)
            State.Error -> (R.string.digital_id_verification_done to Event.DismissClick) to null
        }
        bindButton(binding.primaryButton, primary)
        bindButton(binding.secondaryButton, secondary)
    }

    /**
     * The button is taken as a View: its text is set only when it is a TextView, and otherwise it
     * keeps its previous text. A hidden button keeps its old listener.
     */
    private fun bindButton(button: View, action: Pair<Int, Event>?) {
        button.visibility = if (action == null) View.GONE else View.VISIBLE
        action ?: return
        (button as? android.widget.TextView)?.text = resources.getString(action.first)
        button.setOnClickListener { send(action.second) }
    }
}
