/*
 * Turns button clicks into presenter events and renders the model by showing exactly one of two
 * view groups for each state.
 */
package com.nortaria.android.biometrics

import androidx.core.view.isVisible
import com.nortaria.android.biometrics.BiometricOptInPresenter.Event
import com.nortaria.android.biometrics.BiometricOptInPresenter.Model
import com.nortaria.android.presentation.AbstractUiBinder
import com.nortaria.mobile.orb.databinding.BiometricOptInActivityBinding

class BiometricOptInUiBinder(
    private val binding: BiometricOptInActivityBinding
) : AbstractUiBinder<BiometricOptInPresenter.Model, BiometricOptInPresenter.Event>() {
    /**
     * Listeners are set once at construction, and the presenter decides whether an event matters
     * in the current state.
     */
    init {
        binding.skip.setOnClickListener {
            send(Event.Skip)
        }
        binding.enroll.setOnClickListener {
            send(Event.Enroll)
        }
        binding.acknowledge.setOnClickListener {
            send(Event.Acknowledge)
        }
    }

    /**
     * Both branches set both groups, so a switch from Opting to Acknowledging also hides the
     * opting controls.
     */
    override fun render(model: Model, previousModel: Model?) {
        when (model.state) {
            Model.State.Opting -> {
                binding.optingGroup.isVisible = true
                binding.acknowledgingGroup.isVisible = false
            }
            Model.State.Acknowledging -> {
                binding.optingGroup.isVisible = false
                binding.acknowledgingGroup.isVisible = true
            }
        }
    }
}
