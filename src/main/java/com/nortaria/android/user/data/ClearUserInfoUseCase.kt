package com.nortaria.android.user.data

import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ClearUserInfoUseCase @Inject constructor(
  private val userInfoRepository: UserInfoRepository
) {

  /**
   * Clears the stored user info in the global scope.
   * @return Job
   */
  fun async() = GlobalScope.launch {
    // Runs on Dispatchers.Default; completion is only observable through the returned Job, which
    // outlives the caller unless cancelled.
    invoke()
  }

  /**
   * Clears the stored user info. Returns when the call is complete.
   */
  suspend operator fun invoke() {
    userInfoRepository.clearUserInfo()
  }
}
