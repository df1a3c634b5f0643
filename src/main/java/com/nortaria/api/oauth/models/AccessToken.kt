/*
 * Gson model of the token endpoint's success body, mapped from its snake_case JSON keys.
 */
package com.nortaria.api.oauth.models

import com.google.gson.annotations.SerializedName

data class AccessToken(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("token_type") val tokenType: String? = null,
    @SerializedName("expires_in") val expiresIn: Long? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null
)
