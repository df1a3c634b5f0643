/*
 * Gson model of an OAuth error body, read by OauthRepository.
 */
package com.nortaria.api.oauth.models

import com.google.gson.annotations.SerializedName

data class OauthError(
    val error: String?,
    @SerializedName("error_description") val errorDescription: String? = null
)
