package com.nortaria.android.auth.data.api

import com.nortaria.android.user.data.model.UserInfo

/**
 * Copies fields one-to-one; user_advertisingidentifier becomes advertisingIdentifier.
 */
fun UserInfoResponse.toUserInfo() = UserInfo(
  sub = this.sub,
  name = this.name,
  email = this.email,
  nickname = this.nickname,
  advertisingIdentifier = user_advertisingidentifier
)
