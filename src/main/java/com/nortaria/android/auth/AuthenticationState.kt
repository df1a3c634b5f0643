package com.nortaria.android.auth

/**
 * How far the member has logged in: not at all, or fully (token and web session).
 */
enum class AuthenticationState {
    NONE, FULL
}
