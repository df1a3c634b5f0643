/*
 * Covers the OAuth layer against the rig's back end: trading a grant code for a token, refreshing
 * it, the error codes of refusals, and the interceptor's bearer and refresh handling. login
 * fetches a fresh grant code and unwraps a successful token, failing with a cast error otherwise.
 * Tokens land in two places, oauthStore in memory and tokenIron in encrypted shared preferences,
 * and the tests check both.
 */
package com.nortaria.api.oauth

import com.nortaria.api.ApiRig
import com.nortaria.api.ApiRig.Companion.CLIENT_ID
import com.nortaria.api.ApiRig.Companion.CLIENT_SECRET
import com.nortaria.api.DataResult
import com.nortaria.api.oauth.models.AccessToken
import com.nortaria.api.services.OrbfxApiService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class OauthTest {
    private val rig = ApiRig()
    private val repository = OauthRepository(rig.oauthService, rig.app)

    @After
    fun tearDown() = rig.shutdown()

    private fun login(): AccessToken = runBlocking {
        (OauthGenerateTokenUseCase(repository)(CLIENT_ID, CLIENT_SECRET, rig.grantCode()) as DataResult.Success).data
    }

    @Test
    fun grantGivesTokenKeptInMemoryAndEncryptedInIron() {
        val token = login()
        assertEquals(token, rig.oauthStore.accessToken)
        // Reads the raw preference that tokenIron writes; the access token must not appear in it
        // as plain text.
        val stored = rig.app.getSharedPreferences("iron", 0).getString("access_token", null)!!
        assertFalse(stored.contains(token.accessToken))
        assertEquals(token, rig.tokenIron.read())
    }

    @Test
    fun refreshGivesNewAccessToken() = runBlocking {
        val token = login()
        // The refresh token from the first grant yields a different access token, which also
        // replaces the stored one.
        val refreshed = OauthRefreshTokenUseCase(repository)(CLIENT_ID, CLIENT_SECRET, token.refreshToken!!)
        assertNotEquals(token.accessToken, (refreshed as DataResult.Success).data.accessToken)
        assertEquals(refreshed.data, rig.tokenIron.read())
    }

    @Test
    fun refusalsCarryTheOauthErrorCode() = runBlocking {
        val code = rig.grantCode()
        val token = (OauthGenerateTokenUseCase(repository)(CLIENT_ID, CLIENT_SECRET, code) as DataResult.Success).data
        // A grant code works once: reusing it is refused with invalid_grant, and the token from
        // the first trade stays stored.
        val reused = OauthGenerateTokenUseCase(repository)(CLIENT_ID, CLIENT_SECRET, code)
        assertEquals("invalid_grant", (reused as DataResult.Error).exception.message)
        assertEquals(token, rig.tokenIron.read())
        // The sync form of the refresh gives invalid_grant for an unknown refresh token.
        val badRefresh = OauthRefreshTokenUseCase(repository).sync(CLIENT_ID, CLIENT_SECRET, "unknown")
        assertEquals("invalid_grant", (badRefresh as DataResult.Error).exception.message)
        // A wrong client secret is refused with unauthorized_client; each error code arrives as
        // the exception's message.
        val badClient = OauthGenerateTokenUseCase(repository)(CLIENT_ID, "wrong", rig.grantCode())
        assertEquals("unauthorized_client", (badClient as DataResult.Error).exception.message)
    }

    @Test
    fun interceptorSendsBearerAndRefreshesOnceOn401() = runBlocking {
        val service = rig.service<OrbfxApiService>()
        // Before log-in the suspend call throws HttpException with 401, since this service form
        // throws on a non-2xx answer.
        try {
            service.getAccountSettingsAsync()
            throw AssertionError("no token, yet served")
        } catch (e: HttpException) {
            assertEquals(401, e.code())
        }
        val token = login()
        // Replaces the in-memory access token with one the back end rejects, keeping the refresh
        // token, so the next call gets 401, refreshes and succeeds.
        rig.oauthStore.accessToken = token.copy(accessToken = "expired")
        assertTrue(service.getAccountSettingsAsync().transactionMemosEnabled)
        // The refreshed token has replaced the expired one in oauthStore.
        assertNotEquals("expired", rig.oauthStore.accessToken.accessToken)
    }
}
