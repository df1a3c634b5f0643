package com.nortaria.api.oauth.models

/**
 * The authorization code caught from the log-in page's redirect.
 */
data class OauthGrant(val code: String, val state: String? = null)
