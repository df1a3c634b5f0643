package com.nortaria.android.auth.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface WebCookieService {
    /**
     * Trades the bearer token for the web session cookie (Set-Cookie), which the cookie jar keeps.
     */
    @GET("mobile/oauth/webcookie")
    suspend fun getWebCookieAsync(): Response<Unit>

    @GET("connect/userinfo")
    suspend fun getUserInfoAsync(@Query("scope") scope: String): Response<UserInfoResponse>
}
