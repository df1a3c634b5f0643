package com.nortaria.api.interceptors

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.nortaria.api.DataResult
import com.nortaria.api.oauth.OauthRefreshTokenUseCase
import com.nortaria.api.oauth.OauthStore
import com.nortaria.api.oauth.models.AccessToken
import com.nortaria.mobile.orb.MainApplication
import iron.Iron
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Sends the bearer token with each request. On a 401 it refreshes the token once and retries; when
 * the refresh is refused too, the session has timed out and the app is told so on the main thread.
 * The refresh use case is member-injected (AppComponent.inject) after construction, because it
 * reaches this interceptor again through the OAuth service.
 */
class OAuthInterceptor(
    private val clientId: String,
    private val clientSecret: String,
    private val accessTokenIron: Iron<AccessToken>,
    private val application: Application,
    private val oauthStore: OauthStore
) : Interceptor {

    @Inject
    lateinit var oauthRefreshTokenUseCase: OauthRefreshTokenUseCase

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = currentToken()
        val response = chain.proceed(withBearer(chain.request(), token))
        val refreshToken = token?.refreshToken
        if (response.code != 401 || refreshToken == null) {
            return response
        }
        val refreshed = synchronized(this) {
            // Another request may have refreshed the token while this one waited.
            val latest = currentToken()
            if (latest != null && latest.accessToken != token.accessToken) {
                latest
            } else {
                (oauthRefreshTokenUseCase.sync(clientId, clientSecret, refreshToken) as? DataResult.Success)?.data
            }
        } ?: return response.also {
            (application as? MainApplication)?.let { Handler(Looper.getMainLooper()).post(it::onSessionHasTimedOut) }
        }
        oauthStore.accessToken = refreshed
        response.close()
        return chain.proceed(withBearer(chain.request(), refreshed))
    }

    /** The session's token; Iron's copy stands in before a log in (after a restart or a log out). */
    private fun currentToken(): AccessToken? =
        oauthStore.accessToken ?: accessTokenIron.read()?.also { oauthStore.accessToken = it }

    private fun withBearer(request: Request, token: AccessToken?): Request =
        if (token == null) request else request.newBuilder().header("Authorization", "Bearer ${token.accessToken}").build()
}
