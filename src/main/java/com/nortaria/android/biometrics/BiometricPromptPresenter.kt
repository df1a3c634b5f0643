/*
 * Runs the flow after a biometric scan. A scan event moves the model from ScanningBiometrics to
 * Authenticating or to Idle. On success, refreshToken finds a refresh token, calls the OAuth
 * refresh use case, maps its failures to Error subtypes, and then fetches the web cookie. Every
 * change goes through update(model.copy(...)), so each finished run ends in Idle and the error
 * field tells how it went.
 */
package com.nortaria.android.biometrics

import com.nortaria.android.auth.data.api.WebCookieService
import com.nortaria.android.presentation.AbstractPresenter
import com.nortaria.api.DataResult
import com.nortaria.api.oauth.OauthRefreshTokenUseCase
import com.nortaria.api.oauth.OauthStore
import com.nortaria.api.oauth.models.AccessToken
import com.nortaria.mobile.orb.di.qualifier.ClientId
import com.nortaria.mobile.orb.di.qualifier.ClientSecret
import iron.Iron
import javax.inject.Inject
import timber.log.Timber

class BiometricPromptPresenter @Inject constructor(
    private val oauthStore: OauthStore,
    private val accessTokenIron: Iron<AccessToken>,
    private val webCookieService: WebCookieService,
    @ClientId private val clientId: String,
    @ClientSecret private val clientSecret: String,
    private val oauthRefreshTokenUseCase: OauthRefreshTokenUseCase
) : AbstractPresenter<BiometricPromptPresenter.Model, BiometricPromptPresenter.Event>() {

    /**
     * Starts out waiting for the scan, with no error and no stored exception.
     */
    override val initialModel = Model(Model.State.ScanningBiometrics, Model.Error.None, null)

    sealed class Event {
        object ScanSucceeded : Event()
        object ScanFailed : Event()
    }

    /**
     * Fields left out of a copy keep their earlier values. So exception is only replaced when the
     * refresh use case returns an error.
     */
    data class Model(
        val state: State,
        val error: Error,
        val exception: Exception?
    ) {
        sealed class State {
            object ScanningBiometrics : State()
            object Authenticating : State()
            object Idle : State()
        }

        sealed class Error {
            object None : Error()
            object BiometricError : Error()
            sealed class OauthError : Error() {
                object UnexpectedOauthError : OauthError()
                object InvalidGrantOauthError : OauthError()
                object UnauthorizedClientOauthError : OauthError()
            }
        }
    }

    override suspend fun handle(event: Event) {
        // Both scan events move the state away from ScanningBiometrics. That means only the first
        // event is handled, and any later or duplicate event is dropped, including one that
        // arrives while the refresh is still running.
        if (model.state is Model.State.ScanningBiometrics) {
            when (event) {
                Event.ScanSucceeded -> {
                    // Authenticating is set before the suspending refresh so that the guard above
                    // rejects events during the network call.
                    update(model.copy(state = Model.State.Authenticating))
                    refreshToken()
                }
                // A failed scan ends in Idle with BiometricError. Because events are only taken
                // while scanning, this presenter does not retry.
                Event.ScanFailed ->
                    update(model.copy(state = Model.State.Idle, error = Model.Error.BiometricError))
            }
        }
    }

    /**
     * Attempts to authenticate the active consumer's session using a refresh token request to the
     * OAuth server.
     */
    suspend fun refreshToken() {
        // The in-memory store is tried first, then the persisted copy read through
        // accessTokenIron. For example, if the store has no token and the Iron copy holds "abc",
        // "abc" is used. If neither has one, the result is the empty string.
        val refreshToken = oauthStore.accessToken?.refreshToken
            ?: accessTokenIron.read()?.refreshToken
            ?: ""

        // A missing token and an empty stored token both end here as UnexpectedOauthError without
        // any network call. The exception field is left unchanged.
        if (refreshToken.isEmpty()) {
            update(
                model.copy(
                    state = Model.State.Idle,
                    error = Model.Error.OauthError.UnexpectedOauthError
                )
            )
            return
        }

        // The use case gets the injected client id and client secret along with the refresh token.
        when (val res = oauthRefreshTokenUseCase(clientId, clientSecret, refreshToken)) {
            is DataResult.Error ->
                when (res.exception.message) {
                    "unauthorized_client" -> {
                        update(
                            model.copy(
                                state = Model.State.Idle,
                                error = Model.Error.OauthError.UnauthorizedClientOauthError,
                                exception = res.exception
                            )
                        )
                    }
                    "invalid_grant" -> {
                        update(
                            model.copy(
                                state = Model.State.Idle,
                                error = Model.Error.OauthError.InvalidGrantOauthError,
                                exception = res.exception
                            )
                        )
                    }
                    else -> {
                        // Any other message ends here, and so does a null message.
                        update(
                            model.copy(
                                state = Model.State.Idle,
                                error = Model.Error.OauthError.UnexpectedOauthError,
                                exception = res.exception
                            )
                        )
                    }
                }
            else -> {
                // Any result that is not DataResult.Error counts as a successful refresh, and the
                // web cookie is fetched next.
                try {
                    webCookieService.getWebCookieAsync()
                } catch (e: Throwable) {
                    // The cookie failure is logged. It is reported as UnexpectedOauthError, but
                    // the caught throwable is not stored in the model.
                    Timber.e(e)
                    update(
                        model.copy(
                            state = Model.State.Idle,
                            error = Model.Error.OauthError.UnexpectedOauthError
                        )
                    )
                    return
                }
                // On success the error field is left as it was, which is None when starting from
                // the initial model.
                update(model.copy(state = Model.State.Idle))
            }
        }
    }
}
