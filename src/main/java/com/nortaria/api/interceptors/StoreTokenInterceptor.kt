/*
 * Stores tokens from successful token-endpoint responses; OAuthInterceptor reads them back from
 * OauthStore, or from Iron when memory is empty.
 */
package com.nortaria.api.interceptors

import android.content.Context
import com.google.gson.Gson
import com.nortaria.api.oauth.OauthStore
import com.nortaria.api.oauth.models.AccessToken
import iron.Iron
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Keeps each access token that the token endpoint hands out: in memory and, encrypted, in Iron.
 */
class StoreTokenInterceptor(
    private val context: Context,
    private val accessTokenIron: Iron<AccessToken>,
    private val oauthStore: OauthStore
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Any path ending in /token counts, e.g. /oauth/token; failed responses pass through
        // untouched.
        if (response.isSuccessful && response.request.url.encodedPath.endsWith("/token")) {
            // peekBody copies the body without consuming it, so the caller can still read it.
            val token = Gson().fromJson(response.peekBody(Long.MAX_VALUE).string(), AccessToken::class.java)
            // A body without an access token is not stored.
            if (token?.accessToken != null) {
                oauthStore.accessToken = token
                accessTokenIron.write(token)
            }
        }
        return response
    }
}
