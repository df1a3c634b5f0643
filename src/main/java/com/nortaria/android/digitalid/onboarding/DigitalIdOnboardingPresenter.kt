/*
 * Runs the digital ID onboarding screen as a state machine. Each Event is handled according to the
 * current Model.State, and events a state does not list are ignored. Enrolling requires
 * notifications, so without them an enroll click detours through the system notification settings
 * and checks again when the app returns to the foreground. Progress reaches the view as Model
 * updates, while leaving the screen is signalled through viewEvents after the onboarding flag is
 * stored in the user repository.
 */
package com.nortaria.android.digitalid.onboarding

import com.nortaria.android.notifications.NotificationManager
import com.nortaria.android.presentation.AbstractPresenter
import com.nortaria.android.user.data.UserRepository
import com.nortaria.api.DataResult
import com.nortaria.api.digitalid.DigitalIdRepository
import com.nortaria.api.digitalid.model.DigitalIdEnrollmentStatusModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

class DigitalIdOnboardingPresenter @AssistedInject constructor(
  private val digitalIdRepository: DigitalIdRepository,
  private val userRepository: UserRepository,
  @Assisted internal var notificationManager: NotificationManager
) :
  AbstractPresenter<DigitalIdOnboardingPresenter.Model, DigitalIdOnboardingPresenter.Event>() {

  data class Model(val state: State) {

    sealed class State {
      object OfferingDigitalId : State()
      object EnablingDigitalId : State()
      object OfferingNotifications : State()
      object EnablingNotifications : State()
      object AcknowledgingSuccess : State()
      object AcknowledgingDigitalIdError : State()
      /**
       * Reached from the first dismissal of the notifications offer, or when the app returns with
       * notifications still off; dismissing from here ends onboarding.
       */
      object OfferingNotificationsAgain : State()
      object EnablingNotificationsAgain : State()
    }
  }

  sealed class ViewEvent {
    object Finish : ViewEvent()
  }

  sealed class Event {
    object EnrollClick : Event()
    object RemindMeClick : Event()
    object EnableNotificationsClick : Event()
    object DismissClick : Event()
    object Foregrounded : Event()
  }

  override val initialModel = Model(Model.State.OfferingDigitalId)

  private val _viewEvents = BroadcastChannel<ViewEvent>(Channel.BUFFERED)
  /**
   * The subscription is opened once, during construction, so view events sent before the view
   * starts receiving wait in the buffer.
   */
  val viewEvents: ReceiveChannel<ViewEvent> = _viewEvents.openSubscription()

  interface Factory {
    fun create(notificationManager: NotificationManager): DigitalIdOnboardingPresenter
  }

  /**
   * Dispatches on the current state first and on the event second, so the same event can do
   * different things; for example, DismissClick either shows the offer again or finishes the
   * screen.
   */
  override suspend fun handle(event: Event) {
    when (model.state) {
      Model.State.OfferingDigitalId -> {
        when (event) {
          Event.EnrollClick -> {
            // Enrollment starts only when notifications are already on; otherwise the repository
            // is not called and the user is offered notifications first.
            if (notificationManager.areNotificationsEnabled) {
              update(model.copy(state = Model.State.EnablingDigitalId))
              enroll()
            } else {
              update(model.copy(state = Model.State.OfferingNotifications))
            }
          }
          Event.RemindMeClick -> {
            // Passing true keeps onboarding scheduled to appear again, whereas every dismissal
            // passes false.
            userRepository.showDigitalIdOnboarding(true)
            send(ViewEvent.Finish)
          }
          Event.DismissClick -> {
            userRepository.showDigitalIdOnboarding(false)
            send(ViewEvent.Finish)
          }
          else -> Unit
        }
      }
      Model.State.EnablingDigitalId -> {
        when (event) {
          // While enrollment is running, dismissing is the only event this state accepts.
          Event.DismissClick -> {
            userRepository.showDigitalIdOnboarding(false)
            send(ViewEvent.Finish)
          }
          else -> Unit
        }
      }
      Model.State.OfferingNotifications -> {
        when (event) {
          Event.EnableNotificationsClick -> {
            update(model.copy(state = Model.State.EnablingNotifications))
            notificationManager.showNotificationSettings()
          }
          Event.DismissClick -> {
            // Dismissing the first notifications offer does not leave the screen; it moves to the
            // second offer.
            update(model.copy(state = Model.State.OfferingNotificationsAgain))
          }
          else -> Unit
        }
      }
      Model.State.EnablingNotifications -> {
        when (event) {
          // Foregrounded marks the return from system settings, so the notification setting is
          // read again here instead of being trusted from before.
          Event.Foregrounded -> {
            if (notificationManager.areNotificationsEnabled) {
              // Enrolls without passing through EnablingDigitalId, so the model stays in this
              // state until enroll sets the result.
              enroll()
            } else {
              update(model.copy(state = Model.State.OfferingNotificationsAgain))
            }
          }
          Event.DismissClick -> {
            userRepository.showDigitalIdOnboarding(false)
            send(ViewEvent.Finish)
          }
          else -> Unit
        }
      }
      Model.State.AcknowledgingSuccess -> {
        when (event) {
          Event.DismissClick -> {
            userRepository.showDigitalIdOnboarding(false)
            send(ViewEvent.Finish)
          }
          else -> Unit
        }
      }
      Model.State.AcknowledgingDigitalIdError -> {
        when (event) {
          Event.RemindMeClick -> {
            userRepository.showDigitalIdOnboarding(true)
            send(ViewEvent.Finish)
          }
          Event.DismissClick -> {
            userRepository.showDigitalIdOnboarding(false)
            send(ViewEvent.Finish)
          }
          else -> Unit
        }
      }
      Model.State.OfferingNotificationsAgain -> {
        when (event) {
          Event.EnableNotificationsClick -> {
            update(model.copy(state = Model.State.EnablingNotificationsAgain))
            notificationManager.showNotificationSettings()
          }
          Event.DismissClick -> {
            userRepository.showDigitalIdOnboarding(false)
            send(ViewEvent.Finish)
          }
          else -> Unit
        }
      }
      Model.State.EnablingNotificationsAgain -> {
        when (event) {
          Event.Foregrounded -> {
            if (notificationManager.areNotificationsEnabled) {
              enroll()
            } else {
              update(model.copy(state = Model.State.OfferingNotificationsAgain))
            }
          }
          Event.DismissClick -> {
            userRepository.showDigitalIdOnboarding(false)
            send(ViewEvent.Finish)
          }
          else -> Unit
        }
      }
    }
  }

  private suspend fun enroll() {
    val result = digitalIdRepository.enroll()

    // Counts as success only when the result is Success and its status is Enrolled; a failure or
    // any other status leads to the error state.
    if (result is DataResult.Success &&
      result.data as DigitalIdEnrollmentStatusModel == DigitalIdEnrollmentStatusModel.Enrolled
    ) {
      // The flag is cleared only on success; on error the user still chooses between reminding
      // later and dismissing.
      userRepository.showDigitalIdOnboarding(false)
      update(model.copy(state = Model.State.AcknowledgingSuccess))
    } else {
      update(model.copy(state = Model.State.AcknowledgingDigitalIdError))
    }
  }

  private fun send(viewEvent: ViewEvent) {
    // offer does not suspend; if the buffer is full it returns false and the event is not
    // delivered.
    _viewEvents.offer(viewEvent)
  }
}
