package com.nortaria.android.biometrics

import com.nortaria.android.presentation.AbstractPresenter
import com.nortaria.android.user.data.UserRepository
import com.nortaria.android.user.data.model.BiometricPermission
import javax.inject.Inject
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

class BiometricOptInPresenter @Inject constructor(
    private val userRepository: UserRepository
) : AbstractPresenter<BiometricOptInPresenter.Model, BiometricOptInPresenter.Event>() {
    sealed class Event {
        object Enroll : Event()
        object Skip : Event()
        object Acknowledge : Event()
    }

    data class Model(
        val state: State
    ) {
        sealed class State {
            object Opting : State()
            object Acknowledging : State()
        }
    }

    sealed class ViewEvent {
        object Finish : ViewEvent()
    }

    override val initialModel = Model(
        state = Model.State.Opting
    )

    private val _viewEvents =
        BroadcastChannel<ViewEvent>(Channel.BUFFERED)
    /**
     * Opened at construction, so a Finish sent before the activity starts collecting waits in the
     * buffer instead of being missed.
     */
    val viewEvents: ReceiveChannel<ViewEvent> = _viewEvents.openSubscription()

    /**
     * Events that don't fit the current state are ignored, e.g. Acknowledge while Opting or a
     * second Enroll while Acknowledging.
     */
    override suspend fun handle(event: Event) = when (model.state) {
        Model.State.Opting -> when (event) {
            // Skip counts a denial and closes without changing state.
            Event.Skip -> {
                userRepository.incrementBiometricDeniedCount()
                send(ViewEvent.Finish)
            }
            // The permission is saved before the confirmation screen is shown.
            Event.Enroll -> {
                userRepository.biometricPermission(BiometricPermission.GRANTED)
                update(model.copy(state = Model.State.Acknowledging))
            }
            else -> Unit
        }
        Model.State.Acknowledging -> when (event) {
            Event.Acknowledge -> send(ViewEvent.Finish)
            else -> Unit
        }
    }

    private fun send(viewEvent: ViewEvent) {
        _viewEvents.trySend(viewEvent)
    }
}
