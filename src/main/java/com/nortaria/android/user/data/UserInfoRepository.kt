/*
 * Fetches the user's profile through the cookie web service, keeps it in memory and saves it to
 * shared preferences. getUserInfo returns the in-memory copy when present; otherwise it runs the
 * fetch flow once and stores a successful result, while clearUserInfo empties both copies. One
 * mutex serializes both methods so a fetch and a clear never interleave.
 */
package com.nortaria.android.user.data

import android.content.Context
import com.nortaria.android.auth.data.api.UserInfoResponse
import com.nortaria.android.auth.data.api.WebCookieService
import com.nortaria.android.auth.data.api.toUserInfo
import com.nortaria.android.integration.analytics.adobe.AdobeMobileAnalytics
import com.nortaria.android.user.data.model.UserInfo
import com.nortaria.api.DataResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.sync.Mutex
import retrofit2.HttpException
import retrofit2.Response

@Singleton
class UserInfoRepository @Inject constructor(
    private val webCookieService: WebCookieService,
    private val context: Context,
) {
    var userInfoCache: UserInfo? = null

    private val updateCookieScopes = listOf("openid", "mobileweb")

    private val postAuthScopes = listOf("openid", "profile", "phone", "email", "address")

    private val userScope = listOf("user")

    private val userInfoMutex = Mutex()

    val store = UserInfoStore(
        context.getSharedPreferences("user_info", Context.MODE_PRIVATE),
        "",
        "",
        "",
        "",
    )

    /**
     * Only thrown exceptions rerun the whole block, up to two more times; a non-success HTTP
     * response is emitted as an Error without retrying, and any exception left after retries
     * becomes an Error result instead of propagating.
     */
    private val fetchUserInfoFlow: Flow<DataResult<UserInfo>> = flow {
        val userInfoResponse = if (AdobeMobileAnalytics.hasADBMobileConfig(context).not()) {
            callUserInfo(postAuthScopes)
        } else {
            // When the analytics config is present, the extra "user" scope is requested first, and
            // the plain post-auth scopes are used if that call throws.
            try {
                callUserInfo(postAuthScopes + userScope)
            } catch (e: Exception) {
                callUserInfo(postAuthScopes)
            }
        }
        if (userInfoResponse.isSuccessful) {
            emit(DataResult.Success(userInfoResponse.body()!!.toUserInfo()))
        } else {
            emit(DataResult.Error(HttpException(userInfoResponse)))
        }
    }.retry(2).catch { e ->
        emit(DataResult.Error(Exception("Error fetching userInfo: ${e.localizedMessage}")))
    }

    suspend fun getUserInfo(): DataResult<UserInfo> {
        userInfoMutex.lock()
        try {
            // Only Success results are cached, so after an Error the next call fetches again.
            return userInfoCache?.let { DataResult.Success(it) }
                ?: fetchUserInfoFlow.single().also { result ->
                    if (result is DataResult.Success) {
                        userInfoCache = result.data
                        store.save(result.data)
                    }
                }
        } finally {
            userInfoMutex.unlock()
        }
    }

    /**
     * Scopes are space-separated, e.g. "openid profile phone email address".
     */
    private suspend fun callUserInfo(scopes: List<String>): Response<UserInfoResponse> =
        webCookieService.getUserInfoAsync(scopes.joinToString(" "))

    // Drops the cached user info and overwrites the stored values with empty ones.
    suspend fun clearUserInfo() {
        userInfoMutex.lock()
        try {
            userInfoCache = null
            store.save(UserInfo("", "","", "", null))
        } finally {
            userInfoMutex.unlock()
        }
    }
}
