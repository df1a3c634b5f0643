package com.nortaria.api.oauth

import com.nortaria.api.DataResult
import com.nortaria.api.ResultCallback
import com.nortaria.api.oauth.models.AccessToken
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * @Inject on the constructor lets Dagger know how to create this object.
 */
class OauthRefreshTokenUseCase @Inject constructor(private val oauthRepository: OauthRepository) {
    // ::invoke lets this object be called like a method.
    // suspend means it is a coroutine callee and it can call other suspend functions
    suspend operator fun invoke(clientId: String, clientSecret: String, refreshToken: String): DataResult<AccessToken> {
        return oauthRepository.refreshToken(clientId, clientSecret, refreshToken)
    }

    /**
     * For callers outside a coroutine: launches on [Dispatchers.Main] and passes the result to [cb].
     */
    fun async(clientId: String, clientSecret: String, refreshToken: String, cb: ResultCallback<DataResult<AccessToken>>): Job = GlobalScope.launch(Dispatchers.Main) {
        // GlobalScope ties the job to no screen, so it outlives the caller unless the returned Job
        // is cancelled. The callback runs on the main thread.
        cb.onComplete(invoke(clientId, clientSecret, refreshToken))
    }

    /**
     * Non-suspending variant that runs on the calling thread, unlike async, which always switches
     * to Main.
     */
    fun sync(clientId: String, clientSecret: String, refreshToken: String): DataResult<AccessToken> {
        return oauthRepository.refreshTokenSync(clientId, clientSecret, refreshToken)
    }
}
