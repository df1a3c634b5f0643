/*
 * Turns the token endpoint's replies into DataResult values. Each public call names an analytics
 * event and passes its request to a wrapper. The suspend calls go through result and the blocking
 * refresh goes through the other toResult, and both end in toResult(event, response). A 2xx reply
 * with a body gives Success. Any other reply has its error body parsed, is logged under the event
 * with its status code, and is returned as an Error. A thrown exception gives an Error that holds
 * it, and nothing is logged for it.
 */
package com.nortaria.api.oauth

import android.content.Context
import com.google.gson.Gson
import com.nortaria.analytics.Analytics
import com.nortaria.analytics.AnalyticsEvent
import com.nortaria.api.DataResult
import com.nortaria.api.oauth.models.AccessToken
import com.nortaria.api.oauth.models.OauthError
import retrofit2.Response

/**
 * Exchanges a grant or a refresh token for an access token. A refusal comes back as an Error whose
 * message is the OAuth error code (e.g. invalid_grant).
 */
class OauthRepository(private val oauthService: OauthService, private val context: Context) {

    suspend fun generateToken(clientId: String, clientSecret: String, code: String): DataResult<AccessToken> =
        result(AnalyticsEvent.AFX_TOKEN_GENERATION) { oauthService.generateToken(clientId, clientSecret, code) }

    suspend fun refreshToken(clientId: String, clientSecret: String, refreshToken: String): DataResult<AccessToken> =
        result(AnalyticsEvent.AFX_TOKEN_REFRESH) { oauthService.refreshToken(clientId, clientSecret, refreshToken) }

    /**
     * Blocks the calling thread until the reply arrives, so it suits callers that can't suspend;
     * it logs under the same event as refreshToken.
     */
    fun refreshTokenSync(clientId: String, clientSecret: String, refreshToken: String): DataResult<AccessToken> =
        toResult(AnalyticsEvent.AFX_TOKEN_REFRESH) { oauthService.refreshTokenCall(clientId, clientSecret, refreshToken).execute() }

    private suspend fun result(event: String, call: suspend () -> Response<AccessToken>): DataResult<AccessToken> =
        try {
            toResult(event, call())
        } catch (e: Exception) {
            DataResult.Error(e)
        }

    private fun toResult(event: String, call: () -> Response<AccessToken>): DataResult<AccessToken> =
        try {
            // call() yields a Response, so this picks the overload below rather than calling
            // itself.
            toResult(event, call())
        } catch (e: Exception) {
            DataResult.Error(e)
        }

    private fun toResult(event: String, response: Response<AccessToken>): DataResult<AccessToken> {
        val token = response.body()
        if (response.isSuccessful && token != null) {
            return DataResult.Success(token)
        }
        // A missing or non-JSON error body leaves error null, and the Error's message then falls
        // back to the status code: a 500 with an HTML body gives "500".
        val error = try {
            Gson().fromJson(response.errorBody()?.string(), OauthError::class.java)
        } catch (e: Exception) {
            null
        }
        Analytics.logEvent(
            context, event, "custom_event",
            Pair(AnalyticsEvent.AFX_STATUS_CODE_PARAM_NAME, response.code().toString()),
            Pair(AnalyticsEvent.AFX_STATUS_ERROR_PARAM_NAME, error?.error),
            Pair(AnalyticsEvent.AFX_STATUS_ERROR_DESCRIPTION_PARAM_NAME, error?.errorDescription)
        )
        return DataResult.Error(Exception(error?.error ?: response.code().toString()))
    }
}
