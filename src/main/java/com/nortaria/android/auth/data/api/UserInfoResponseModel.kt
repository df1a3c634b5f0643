package com.nortaria.android.auth.data.api

/**
 * The OpenID Connect user info claims that the app reads.
 */
data class UserInfoResponse(
    val sub: String?,
    val name: String?,
    val email: String?,
    val nickname: String?,
    val user_advertisingidentifier: String?
)
