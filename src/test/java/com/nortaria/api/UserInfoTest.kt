/*
 * Checks the user-info and web-cookie calls of WebCookieService before and after an OAuth log-in
 * against the rig's back end. With no token, the first call must get 401. The test then trades a
 * fresh grant code for a token, which the OAuth interceptor adds to later calls. After that, the
 * profile maps through toUserInfo to the expected member and the cookie call sets a session
 * cookie.
 */
package com.nortaria.api

import com.nortaria.android.auth.data.api.WebCookieService
import com.nortaria.android.auth.data.api.toUserInfo
import com.nortaria.android.user.data.model.UserInfo
import com.nortaria.api.ApiRig.Companion.CLIENT_ID
import com.nortaria.api.ApiRig.Companion.CLIENT_SECRET
import com.nortaria.api.oauth.OauthGenerateTokenUseCase
import com.nortaria.api.oauth.OauthRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserInfoTest {
    private val rig = ApiRig()

    @After
    fun tearDown() = rig.shutdown()

    @Test
    fun userInfoAndWebCookieAfterLogIn() = runBlocking {
        val service = rig.service<WebCookieService>()
        assertEquals(401, service.getUserInfoAsync("openid profile").code())
        // The grant code is fetched fresh because a code is accepted only once; the stored token
        // is what the following calls send.
        OauthGenerateTokenUseCase(OauthRepository(rig.oauthService, rig.app))(CLIENT_ID, CLIENT_SECRET, rig.grantCode())
        assertEquals(
            UserInfo("member-1001", "Avery Stone", "avery.stone@example.com", "Avery", "ad-7f3c"),
            service.getUserInfoAsync("openid profile phone email address").body()!!.toUserInfo()
        )
        assertTrue(service.getWebCookieAsync().headers()["Set-Cookie"]!!.startsWith("session="))
    }
}
