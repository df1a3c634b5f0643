/*
 * Presenter for the digital ID settings screen: it loads the user's enrollment status and a paged
 * history of verification requests, turns UI events into new immutable Model values through
 * update(), and sends one-shot navigation instructions as ViewEvents over a broadcast channel.
 * Control starts in onStart, which calls loadData; that resets the model, fetches the enrollment
 * status, and only on success fetches the first history page. handle processes each event in two
 * passes. The first pass handles up-arrow, notification and refresh events. The second pass
 * handles everything else, and it is skipped while the enrollment state is still Loading. The
 * history pager depends on page and requests carried in the current model, so loads must not
 * overlap.
 */
package com.nortaria.mobile.common.settings.digitalid

import com.nortaria.android.app.configuration.Configuration
import com.nortaria.android.app.configuration.FraudReportingMethod
import com.nortaria.android.notifications.NotificationManager
import com.nortaria.android.presentation.AbstractPresenter
import com.nortaria.android.user.data.UserRepository
import com.nortaria.api.DataResult
import com.nortaria.api.digitalid.DigitalIdRepository
import com.nortaria.api.digitalid.model.DigitalIdEnrollmentStatusModel
import com.nortaria.api.digitalid.model.DigitalIdVerificationRequestModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import timber.log.Timber

class DigitalIdSettingsPresenter
@AssistedInject constructor(
    private val configuration: Configuration,
    private val digitalIdRepository: DigitalIdRepository,
    private val userRepository: UserRepository,
    @Assisted private val notificationManager: NotificationManager
) : AbstractPresenter<DigitalIdSettingsPresenter.Model, DigitalIdSettingsPresenter.Event>() {

    // Number of requests asked for per page. A page shorter than this marks the end of the
    // history, for example 7 results sets areMoreAvailable to false.
    private val HISTORY_PAGE_SIZE = 10

    interface Factory {
        fun create(notificationManager: NotificationManager): DigitalIdSettingsPresenter
    }

    // region Model
    data class Model(
        val loadingError: LoadingError,
        val enrollmentModel: EnrollmentModel,
        val areNotificationsEnabled: Boolean,
        val activityModel: ActivityModel,
    ) {
        /**
         * page counts the pages already loaded and is also the index sent for the next request.
         * requests accumulates the results of every page loaded since the last full reload.
         */
        data class ActivityModel(
            val state: State,
            val requests: List<DigitalIdVerificationRequestModel> = emptyList(),
            val phoneNumber: String? = null,
            val page: Int = 0,
            val areMoreAvailable: Boolean = true,
            val fraudReportingMethod: FraudReportingMethod,
            val error: Error
        ) {
            /**
             * ReportingFraud is entered only when the fraud reporting method is Phone, and
             * DismissReportFraud returns it to Idle.
             */
            sealed class State {
                object Loading : State()

                object Idle : State()

                object ReportingFraud : State()
            }

            sealed class Error {
                object None : Error()

                object GenericError : Error()
            }
        }

        /**
         * isEnrolling is true while an enroll or unenroll call is in flight, whichever direction
         * was requested. handleEnrollment sets it back to false when the call returns.
         */
        data class EnrollmentModel(
            val state: State,
            val error: Error,
            val isEnrolling: Boolean
        ) {
            sealed class State {
                object Loading : State()

                object Enrolled : State()

                object Unenrolled : State()
            }

            sealed class Error {
                object None : Error()

                object EnrollingError : Error()

                object UnenrollingError : Error()
            }
        }

        /**
         * Error is set only when the enrollment status fetch in loadData fails. Failures loading
         * the history go to ActivityModel.error instead.
         */
        sealed class LoadingError {
            object None : LoadingError()

            object Error : LoadingError()
        }
    }
    // endregion

    // region Event
    sealed class Event {
        object Foregrounded : Event()
        object RefreshClick : Event()

        object UpArrowClick : Event()

        object EnableEnrollmentClick : Event()

        object DisableEnrollmentClick : Event()

        object LoadMoreButtonClick : Event()

        object EnablePushNotificationsClick : Event()

        object HelpButtonClick : Event()

        data class ViewRequestClick(val requestId: String) : Event()

        object RequestWasntMeClick : Event()

        object PhoneNumberClick : Event()

        object DismissReportFraud : Event()
    }
    // endregion

    // region ViewEvent
    sealed class ViewEvent {
        /**
         * Navigation and dialog requests are kept out of Model and delivered once through the
         * channel below, so a model update does not carry them.
         */
        object Finish : ViewEvent()

        object ShowOnboarding : ViewEvent()

        data class ShowVerification(val requestId: String) : ViewEvent()

        object ShowReportFraudMessageCenter : ViewEvent()

        data class ShowReportFraudPhoneNumber(val phoneNumber: String) : ViewEvent()
    }
    // endregion

    override val initialModel =
        Model(
            loadingError = Model.LoadingError.None,
            enrollmentModel =
            Model.EnrollmentModel(
                state = Model.EnrollmentModel.State.Loading,
                error = Model.EnrollmentModel.Error.None,
                isEnrolling = false
            ),
            areNotificationsEnabled = false,
            activityModel =
            Model.ActivityModel(
                state = Model.ActivityModel.State.Loading,
                fraudReportingMethod = configuration.fraudReportingMethod,
                error = Model.ActivityModel.Error.None
            )
        )

    // The capacity is BUFFERED, and send uses offer, which does not suspend: if the buffer is
    // full, offer returns false and the event is not delivered.
    private val _viewEvents = BroadcastChannel<ViewEvent>(Channel.BUFFERED)
    // The single subscription is opened at construction, so it receives every event sent after
    // that point.
    val viewEvents = _viewEvents.openSubscription()

    override suspend fun onStart(initialModel: Model) {
        loadData()
    }

    // The first when handles events that must work even while loading. The guard after it stops
    // the remaining events until the enrollment state is known.
    override suspend fun handle(event: Event) {
        when (event) {
            is Event.UpArrowClick -> send(ViewEvent.Finish)

            is Event.EnablePushNotificationsClick -> {
                // Any result other than Enabled returns early and leaves areNotificationsEnabled
                // unchanged.
                val enabledResult = notificationManager.enableNotifications()
                if (enabledResult != NotificationManager.EnableResult.Enabled) {
                    return
                }
                update(
                    model.copy(
                        areNotificationsEnabled = true
                    )
                )
            }

            is Event.Foregrounded, Event.RefreshClick -> {
                // A reload is skipped while either section is still loading, unless the last load
                // failed, so two loads never overlap. LoadMoreButtonClick sets the activity state
                // to Loading, which also blocks a refresh until that page arrives.
                if (model.loadingError is Model.LoadingError.None &&
                    (model.enrollmentModel.state is Model.EnrollmentModel.State.Loading ||
                        model.activityModel.state is Model.ActivityModel.State.Loading)
                ) {
                    return
                }
                // loadData resets the model to initialModel, so pages already loaded are dropped
                // and paging restarts from page 0.
                loadData()
            }
            else -> {}
        }

        // After a failed status load, loadData leaves the enrollment state at Loading. Until a
        // refresh succeeds, only up-arrow, notification and refresh events have any effect.
        if (model.enrollmentModel.state is Model.EnrollmentModel.State.Loading) return

        when (event) {
            is Event.LoadMoreButtonClick -> {
                // The copy keeps page and requests intact because loadActivityHistory reads them
                // to pick the next page and append to the list. The Loading state also blocks a
                // refresh until the page arrives.
                update(
                    model.copy(
                        activityModel = model.activityModel.copy(
                            state = Model.ActivityModel.State.Loading,
                        )
                    )
                )
                // Example: after a first page of 10 items, page is 1. If the next request returns
                // 4 items, requests holds 14, page becomes 2 and areMoreAvailable becomes false.
                update(
                    model.copy(
                        activityModel = loadActivityHistory()
                    )
                )
            }

            is Event.EnableEnrollmentClick -> {
                handleEnrollment(isEnrolling = true)
            }

            is Event.DisableEnrollmentClick -> {
                handleEnrollment(isEnrolling = false)
            }

            is Event.HelpButtonClick -> {
                userRepository.showDigitalIdOnboarding(false)
                send(ViewEvent.ShowOnboarding)
            }

            is Event.ViewRequestClick -> {
                send(ViewEvent.ShowVerification(event.requestId))
            }

            is Event.RequestWasntMeClick -> {
                // MessageCenter only sends a view event. Phone moves the activity section into
                // ReportingFraud with the configured number. Any other method is ignored.
                when (val fraudReportingMethod = configuration.fraudReportingMethod) {
                    is FraudReportingMethod.MessageCenter -> {
                        send(ViewEvent.ShowReportFraudMessageCenter)
                    }

                    is FraudReportingMethod.Phone -> {
                        update(
                            model.copy(
                                activityModel = model.activityModel.copy(
                                    state = Model.ActivityModel.State.ReportingFraud,
                                    phoneNumber = configuration.let {
                                        (it.fraudReportingMethod as FraudReportingMethod.Phone).phoneNumber
                                    }
                                )
                            )
                        )
                    }
                    else -> Unit
                }
            }
            is Event.PhoneNumberClick -> {
                // The method is checked again before the cast, so PhoneNumberClick does nothing
                // unless the method is Phone.
                if (configuration.fraudReportingMethod is FraudReportingMethod.Phone) {
                    send(
                        ViewEvent.ShowReportFraudPhoneNumber(
                            (configuration.fraudReportingMethod as FraudReportingMethod.Phone).phoneNumber
                        )
                    )
                }
            }

            is Event.DismissReportFraud -> {
                // Only the state changes. phoneNumber stays in the model from the earlier
                // RequestWasntMeClick.
                update(
                    model.copy(
                        activityModel = model.activityModel.copy(
                            state = Model.ActivityModel.State.Idle,
                        )
                    )
                )
            }
            else -> {}
        }
    }

    // update(initialModel) must come first. It puts both sections into Loading, clears
    // loadingError, and resets page to 0 and requests to empty before loadActivityHistory reads
    // them.
    private suspend fun loadData() {
        update(initialModel)
        val enrollmentStatus = digitalIdRepository.getEnrollmentStatus()

        when (enrollmentStatus) {
            is DataResult.Success -> {
                // History is fetched only after the status succeeds. Its result is applied in the
                // same update as the enrollment state and the notification flag.
                val model = loadActivityHistory()
                // Every status other than Enrolled is shown as Unenrolled.
                val isEnrolled = enrollmentStatus.data == DigitalIdEnrollmentStatusModel.Enrolled

                update(
                    this.model.copy(
                        enrollmentModel =
                        this.model.enrollmentModel.copy(
                            state =
                            if (isEnrolled) {
                                Model.EnrollmentModel.State.Enrolled
                            } else {
                                Model.EnrollmentModel.State.Unenrolled
                            }
                        ),
                        areNotificationsEnabled = notificationManager.areNotificationsEnabled,
                        activityModel = model
                    )
                )
            }
            is DataResult.Error -> {
                // Only loadingError changes, and both sections stay in Loading. The refresh guard
                // lets a reload through when loadingError is set, so a new load can start.
                Timber.e(enrollmentStatus.exception)

                update(
                    model.copy(
                        loadingError = Model.LoadingError.Error
                    )
                )
            }
        }
    }

    // Returns a new ActivityModel without applying it, and the caller passes it to update. Page
    // index and existing requests are read from the current model, and every result comes back
    // with state Idle.
    private suspend fun loadActivityHistory(): Model.ActivityModel {
        val fraudReportingMethod = configuration.fraudReportingMethod

        return when (
            val result = digitalIdRepository.getRequests(
                HISTORY_PAGE_SIZE,
                model.activityModel.page
            )
        ) {
            is DataResult.Success -> {
                when {
                    // An empty first page means there is no history at all, so nothing more is
                    // offered.
                    result.data.isEmpty() && model.activityModel.page == 0 ->
                        Model.ActivityModel(
                            state = Model.ActivityModel.State.Idle,
                            requests = emptyList(),
                            page = 0,
                            areMoreAvailable = false,
                            fraudReportingMethod = fraudReportingMethod,
                            error = Model.ActivityModel.Error.None
                        )
                    // A short page is treated as the last one. An empty later page also lands
                    // here: for example, an empty page 2 leaves requests unchanged, sets page to 3
                    // and areMoreAvailable to false.
                    result.data.size < HISTORY_PAGE_SIZE ->
                        Model.ActivityModel(
                            state = Model.ActivityModel.State.Idle,
                            requests = model.activityModel.requests + result.data,
                            page = model.activityModel.page + 1,
                            areMoreAvailable = false,
                            fraudReportingMethod = fraudReportingMethod,
                            error = Model.ActivityModel.Error.None
                        )
                    else ->
                        Model.ActivityModel(
                            state = Model.ActivityModel.State.Idle,
                            requests = model.activityModel.requests + result.data,
                            page = model.activityModel.page + 1,
                            areMoreAvailable = true,
                            fraudReportingMethod = fraudReportingMethod,
                            error = Model.ActivityModel.Error.None
                        )
                }
            }
            is DataResult.Error -> {
                // 403 here means that there are no requests yet.
                try {
                    // The error message is parsed as a number. A message that is not numeric
                    // throws NumberFormatException, which is caught below.
                    if (result.message.toInt() == 403) {
                        Model.ActivityModel(
                            state = Model.ActivityModel.State.Idle,
                            requests = emptyList(),
                            page = 0,
                            areMoreAvailable = false,
                            fraudReportingMethod = fraudReportingMethod,
                            error = Model.ActivityModel.Error.None
                        )
                    } else {
                        // Every other numeric code clears the list and resets page to 0.
                        // areMoreAvailable keeps its default of true.
                        Model.ActivityModel(
                            state = Model.ActivityModel.State.Idle,
                            requests = emptyList(),
                            page = 0,
                            fraudReportingMethod = fraudReportingMethod,
                            error = Model.ActivityModel.Error.GenericError
                        )
                    }
                } catch (ex: Exception) {
                    // A message that cannot be parsed ends the same way as a non-403 code:
                    // GenericError with an empty list.
                    Model.ActivityModel(
                        state = Model.ActivityModel.State.Idle,
                        requests = emptyList(),
                        page = 0,
                        fraudReportingMethod = fraudReportingMethod,
                        error = Model.ActivityModel.Error.GenericError
                    )
                }
            }
        }
    }

    // The requested state is shown before the repository call returns. On success the state comes
    // from the returned status. On failure it reverts to the opposite state with a matching error,
    // for example a failed enroll gives Unenrolled with EnrollingError.
    private suspend fun handleEnrollment(isEnrolling: Boolean) {
        update(
            model.copy(
                enrollmentModel =
                model.enrollmentModel.copy(
                    state =
                    if (isEnrolling) {
                        Model.EnrollmentModel.State.Enrolled
                    } else {
                        Model.EnrollmentModel.State.Unenrolled
                    },
                    error = Model.EnrollmentModel.Error.None,
                    isEnrolling = true
                )
            )
        )

        val result =
            if (isEnrolling) {
                digitalIdRepository.enroll()
            } else {
                digitalIdRepository.unenroll()
            }
        when (result) {
            is DataResult.Success -> {
                // The state comes from the returned status, not from the direction requested, so
                // an enroll call that returns anything else shows Unenrolled.
                val isEnrolled = result.data == DigitalIdEnrollmentStatusModel.Enrolled
                if (isEnrolled) {
                    userRepository.showDigitalIdOnboarding(false)
                }
                update(
                    model.copy(
                        enrollmentModel =
                        this.model.enrollmentModel.copy(
                            state =
                            if (isEnrolled) {
                                Model.EnrollmentModel.State.Enrolled
                            } else {
                                Model.EnrollmentModel.State.Unenrolled
                            },
                            error = Model.EnrollmentModel.Error.None,
                            isEnrolling = false
                        )
                    )
                )
            }
            is DataResult.Error -> {
                Timber.e(result.exception)
                update(
                    model.copy(
                        enrollmentModel =
                        this.model.enrollmentModel.copy(
                            state =
                            if (isEnrolling) {
                                // The reverted state is the one the section had before the
                                // request, because only two states are possible once loading has
                                // finished.
                                Model.EnrollmentModel.State.Unenrolled
                            } else {
                                Model.EnrollmentModel.State.Enrolled
                            },
                            error =
                            if (isEnrolling) {
                                Model.EnrollmentModel.Error.EnrollingError
                            } else {
                                Model.EnrollmentModel.Error.UnenrollingError
                            },
                            isEnrolling = false
                        )
                    )
                )
            }
        }
    }

    // offer is used so that send can be called from both suspending and non-suspending paths
    // without waiting for a subscriber.
    private fun send(viewEvent: ViewEvent) {
        _viewEvents.offer(viewEvent)
    }
}
