package com.nortaria.android.auth.data.api

import com.nortaria.android.user.data.model.UserInfo

/**
 * Copies fields one-to-one; sub becomes userId and user_advertisingidentifier becomes user_ad_id.
 */
fun UserInfoResponse.toUserInfo() = UserInfo(
  userId = this.sub,
  name = this.name,
  email = this.email,
  nickname = this.nickname,
  user_ad_id = user_advertisingidentifier
)
