/*
 * Holds a user's nullable identity fields; user_ad_id defaults to null when omitted.
 */
package com.nortaria.android.user.data.model

data class UserInfo(val userId: String?, val name: String?, val email: String?, val nickname: String?, val user_ad_id: String? = null )
