/*
 * Retrofit declarations of three form-encoded POSTs to afx/v1/token. Each sends the client
 * credentials plus a grant, either an authorization code or a refresh token, and grant_type
 * defaults to the matching value. The suspend methods hand back the Response so its status can be
 * checked, and refreshTokenCall returns a Call to be run with a blocking execute().
 */
package com.nortaria.api.oauth

import com.nortaria.api.oauth.models.AccessToken
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface OauthService {
    @FormUrlEncoded
    @POST("afx/v1/token")
    suspend fun generateToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("code") code: String,
        @Field("grant_type") grantType: String = "authorization_code"
    ): Response<AccessToken>

    @FormUrlEncoded
    @POST("afx/v1/token")
    suspend fun refreshToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String = "refresh_token"
    ): Response<AccessToken>

    @FormUrlEncoded
    @POST("afx/v1/token")
    fun refreshTokenCall(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String = "refresh_token"
    ): Call<AccessToken>
}
