/*
 * The presenter starts in Loading, fetches the request by placementId, and moves to the state its
 * status maps to, or to Error if the fetch fails. Approve and Deny act only from Requested and
 * pass through Approving or Denying until the repository answers. Actions that leave the screen or
 * open something else, such as finishing, settings, Message Center or the dialer, go out on
 * viewEvents rather than through the model.
 */
package com.nortaria.android.digitalid.verification

import com.nortaria.android.app.configuration.Configuration
import com.nortaria.android.app.configuration.FraudReportingMethod
import com.nortaria.android.presentation.AbstractPresenter
import com.nortaria.api.DataResult
import com.nortaria.api.digitalid.DigitalIdRepository
import com.nortaria.api.digitalid.model.DigitalIdVerificationRequestModel
import com.nortaria.api.digitalid.model.DigitalIdVerificationStatusModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * One verification request (placementId is its id): approve or deny it, and report fraud by the
 * configured method once denied or expired.
 */
class DigitalIdVerificationPresenter @AssistedInject constructor(
    private val configuration: Configuration,
    private val digitalIdRepository: DigitalIdRepository,
    @Assisted private val placementId: String
) : AbstractPresenter<DigitalIdVerificationPresenter.Model, DigitalIdVerificationPresenter.Event>() {

    /**
     * request stays null until a fetch succeeds.
     */
    data class Model(
        val state: State,
        val request: DigitalIdVerificationRequestModel?,
        val fraudReportingMethod: FraudReportingMethod
    ) {
        sealed class State {
            object Loading : State()
            object Requested : State()
            object Approving : State()
            object Denying : State()
            object Approved : State()
            object Denied : State()
            object Expired : State()
            object Error : State()
        }
    }

    sealed class Event {
        object ApproveClick : Event()
        object DenyClick : Event()
        object ReportFraudClick : Event()
        object SettingsClick : Event()
        object DismissClick : Event()
    }

    /**
     * One-off screen actions, kept out of Model so that rendering a model again cannot repeat
     * them.
     */
    sealed class ViewEvent {
        object Finish : ViewEvent()
        object OpenDigitalIdSettings : ViewEvent()
        object OpenMessageCenter : ViewEvent()
        data class OpenDialer(val phoneNumber: String) : ViewEvent()
    }

    /**
     * Assisted factory: placementId comes from the caller, the other dependencies from Dagger.
     */
    interface Factory {
        fun create(placementId: String): DigitalIdVerificationPresenter
    }

    /**
     * fraudReportingMethod is read from configuration once, when the presenter is built, and
     * copied into every later model.
     */
    override val initialModel = Model(Model.State.Loading, null, configuration.fraudReportingMethod)

    /**
     * The single subscription is opened at construction, so view events sent before the screen
     * collects them wait in that subscription's buffer.
     */
    private val _viewEvents = BroadcastChannel<ViewEvent>(Channel.BUFFERED)
    val viewEvents: ReceiveChannel<ViewEvent> = _viewEvents.openSubscription()

    override suspend fun onStart(initialModel: Model) {
        // Publishes Loading before the fetch, so the screen shows its loading state while waiting.
        update(initialModel)
        val result = digitalIdRepository.getRequest(placementId)
        update(
            if (result is DataResult.Success) {
                // On success the status-derived state is stored with the request, whose requester
                // name the texts use. Any other DataResult becomes Error, and request stays null.
                model.copy(state = result.data.verificationStatus.toState(), request = result.data)
            } else {
                model.copy(state = Model.State.Error)
            }
        )
    }

    override suspend fun handle(event: Event) {
        when (event) {
            // The Requested guard makes a second tap while Approving or Denying, or any tap after
            // an outcome, do nothing.
            Event.ApproveClick -> if (model.state == Model.State.Requested) {
                update(model.copy(state = Model.State.Approving))
                answer(digitalIdRepository.acceptRequest(placementId))
            }
            Event.DenyClick -> if (model.state == Model.State.Requested) {
                update(model.copy(state = Model.State.Denying))
                answer(digitalIdRepository.denyRequest(placementId))
            }
            // Only MessageCenter and Phone open something; any other configured method just
            // finishes the screen.
            Event.ReportFraudClick -> when (val method = model.fraudReportingMethod) {
                FraudReportingMethod.MessageCenter -> send(ViewEvent.OpenMessageCenter)
                is FraudReportingMethod.Phone -> send(ViewEvent.OpenDialer(method.phoneNumber))
                else -> send(ViewEvent.Finish)
            }
            Event.SettingsClick -> send(ViewEvent.OpenDigitalIdSettings)
            Event.DismissClick -> send(ViewEvent.Finish)
        }
    }

    /**
     * The status the repository returns decides the outcome: a Sent reply returns to Requested,
     * while Denied shows Denied. A failed call shows Error and keeps the request.
     */
    private fun answer(result: DataResult<DigitalIdVerificationStatusModel>) {
        update(
            model.copy(
                state = if (result is DataResult.Success) result.data.toState() else Model.State.Error
            )
        )
    }

    /**
     * Sent is the only status that leaves the request open to an answer.
     */
    private fun DigitalIdVerificationStatusModel.toState() = when (this) {
        DigitalIdVerificationStatusModel.Sent -> Model.State.Requested
        DigitalIdVerificationStatusModel.Approved -> Model.State.Approved
        DigitalIdVerificationStatusModel.Denied -> Model.State.Denied
        DigitalIdVerificationStatusModel.Expired -> Model.State.Expired
    }

    private fun send(viewEvent: ViewEvent) {
        // offer never suspends; if the subscription's buffer is full, the event is dropped.
        _viewEvents.offer(viewEvent)
    }
}
