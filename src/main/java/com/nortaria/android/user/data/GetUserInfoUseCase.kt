/*
 * Fetches user info from the repository and, on success, sends the user's identifiers to Adobe
 * analytics, Apptentive and Urban Airship before returning the result unchanged. async runs invoke
 * on the main dispatcher in GlobalScope and passes the result to the callback, so the callback
 * runs on the main thread. Results that are not Success go straight back with no SDK calls.
 */
package com.nortaria.android.user.data

import android.content.Context
import android.text.TextUtils
import com.nortaria.android.integration.analytics.adobe.AdobeMobileAnalytics
import com.nortaria.android.user.data.model.UserInfo
import com.nortaria.api.DataResult
import com.nortaria.api.ResultCallback
import com.apptentive.android.sdk.Apptentive
import com.urbanairship.UAirship
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetUserInfoUseCase @Inject constructor(
  private val userInfoRepository: UserInfoRepository,
  private val context: Context) {

  private val APPTENTIVE_KEY_USER_IDENTIFIER = "UserIdentifier"

  /**
   * Retrieves user info on the main dispatcher and hands the result to the callback.
   * @param cb ResultCallback
   * @return Job
   */
  fun async(cb: ResultCallback<DataResult<UserInfo>>) = GlobalScope.launch(Dispatchers.Main){
    cb.onComplete(invoke())
  }

  /**
   * Retrieves user info.
   * On success also passes the user identifiers to Adobe analytics, Apptentive and Urban Airship.
   */
  suspend operator fun invoke() : DataResult<UserInfo> {

    val userInfoResult = userInfoRepository.getUserInfo()

    if (userInfoResult is DataResult.Success<UserInfo>) {
      val userInfo = userInfoResult.data
      // Only null is checked here, so an empty ad id is still sent to Adobe.
      if (userInfo.user_ad_id != null) {
        AdobeMobileAnalytics.setUserIdentifier(
          context,
          userInfo.user_ad_id)
      }
      // Apptentive gets its values only when userId, name and email are all non-empty; if any one
      // is null or empty, none of the three is set.
      if (!TextUtils.isEmpty(userInfo.userId) && !TextUtils.isEmpty(userInfo.name) && !TextUtils.isEmpty(userInfo.email)) {
        Apptentive.addCustomPersonData(APPTENTIVE_KEY_USER_IDENTIFIER, userInfo.userId)
        Apptentive.setPersonName(userInfo.name)
        Apptentive.setPersonEmail(userInfo.email)
      }
      // The named user id is set only when userId is non-empty and UAirship reports that it is
      // flying.
      if (!TextUtils.isEmpty(userInfo.userId) && UAirship.isFlying()) {
        val airship = UAirship.shared()
        val namedUser = airship.namedUser
        namedUser.setId(userInfo.userId)
      }
    }

    return userInfoResult
  }
}
