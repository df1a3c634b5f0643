package com.nortaria.mobile.common.settings.pin

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.nortaria.android.user.data.UserRepository
import com.nortaria.mobile.common.pin.model.PinRepo
import com.nortaria.mobile.orb.MainApplication
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel

class PinSettingsActivityViewModel(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var pinRepo: PinRepo

    private val userRepository: UserRepository = UserRepository.getInstance(application.baseContext)
    private val actionHandler = Channel<PinSettingsAction>()
    /**
     * Conflated, so a new subscriber gets the latest state first. A slow subscriber may miss
     * intermediate states.
     */
    private val stateMachine = ConflatedBroadcastChannel<PinSettingsState>()

    /**
     * Injection must run before anything reads pinRepo. Reading the lateinit property earlier
     * throws.
     */
    init {
        (application as MainApplication).component.inject(this)

        // Start as enabled if a pin is already set, otherwise as disabled.
        stateMachine.trySend(if (pinRepo.hasPin()) PinSettingsState.Enabled else PinSettingsState.Disabled)

        // Handle dispatched actions one at a time against the current state.
        viewModelScope.launch {
            for (action in actionHandler) {
                reduce(stateMachine.value, action)
            }
        }
    }

    fun dispatch(action: PinSettingsAction): Job {
        // The action channel is unbuffered, so send waits for the loop below. Launching lets
        // callers return at once. The processing order of concurrent dispatches follows coroutine
        // scheduling.
        return viewModelScope.launch { actionHandler.send(action) }
    }

    /**
     * Each call opens a separate subscription. The caller cancels it to stop receiving.
     */
    fun subscribe(): ReceiveChannel<PinSettingsState> = stateMachine.openSubscription()

    private suspend fun reduce(previousState: PinSettingsState, action: PinSettingsAction) {
        when (action) {
            is PinSettingsAction.BackPressed -> {
                stateMachine.send(PinSettingsState.Exit)
            }

            is PinSettingsAction.ResetPressed -> {
                stateMachine.send(PinSettingsState.Prompting)
            }

            is PinSettingsAction.PromptComplete -> {
                // The new state depends on whether a pin now exists, so a prompt that stored none
                // ends Disabled.
                if (pinRepo.hasPin()) {
                    userRepository.hasSetPinPermissionFromSettings(true)
                    stateMachine.send(PinSettingsState.Enabled)
                } else {
                    stateMachine.send(PinSettingsState.Disabled)
                }
            }

            is PinSettingsAction.PinTogglePressed -> {
                if (action.enabled) {
                    stateMachine.send(PinSettingsState.Prompting)
                } else {
                    // Switching off clears nothing yet. The pin is cleared only on ResetConfirmed.
                    stateMachine.send(PinSettingsState.ConfirmingReset)
                }
            }

            is PinSettingsAction.ResetConfirmed -> {
                pinRepo.clearPin()
                userRepository.hasSetPinPermissionFromSettings(true)
                stateMachine.send(PinSettingsState.Disabled)
            }

            is PinSettingsAction.ResetCanceled -> {
                stateMachine.send(PinSettingsState.Enabled)
            }
        }
    }
}
