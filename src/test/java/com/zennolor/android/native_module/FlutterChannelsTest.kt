/*
 * Sends Flutter method calls on the channels.nortaria.com/<service> channels of the engine cached
 * as "default" and checks the replies. Token and settings calls answer with the raw bodies of
 * responses that passed through RawJsonInterceptor. Accounts and disclosure calls answer "Android
 * " plus the OS release. An unknown method on each of the four services is reported as not
 * implemented, and DataCache is cleared before each test.
 */
package com.zennolor.android.native_module

import com.nortaria.android.data.cache.DataCache
import com.nortaria.api.interceptors.RawJsonInterceptor
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlutterChannelsTest {
    /**
     * A marker for notImplemented that no reply value, null included, can equal.
     */
    private object NotImplemented

    /** The engine that FlutterInitializer started and cached at the app's start (MainApplication). */
    private val engine = FlutterEngineCache.getInstance().get("default")!!

    /**
     * Reads the outcome as soon as send returns, so a reply that comes later is missed and null is
     * returned; an error reply yields its error code.
     */
    private fun call(service: String, method: String): Any? {
        var answer: Any? = null
        engine.dartExecutor.send("channels.nortaria.com/$service", MethodCall(method, null), object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = errorCode }
            override fun notImplemented() { answer = NotImplemented }
        })
        return answer
    }

    @Before
    fun setUp() = DataCache.clearCache()

    @Test
    fun tokenAndSettingsChannelsAnswerWithTheResponsesThatTheInterceptorKept() {
        val server = MockWebServer()
        // MockWebServer serves queued responses in order, one per request below: token, settings,
        // then widget settings.
        server.enqueue(MockResponse().setBody("""{"access_token":"abc"}"""))
        server.enqueue(MockResponse().setBody("""{"BankPhone":"555"}"""))
        server.enqueue(MockResponse().setBody("""{"display_taxinformation_tab":"true"}"""))
        val client = OkHttpClient.Builder().addInterceptor(RawJsonInterceptor()).build()
        listOf("/afx/v1/token", "/orbfx/api/settings", "/orbfx/api/WidgetSettings/MyAccountsV2").forEach {
            client.newCall(Request.Builder().url(server.url(it)).build()).execute().close()
        }
        server.shutdown()

        // getBearerToken and refreshToken are both expected to give the same kept token body.
        assertEquals("""{"access_token":"abc"}""", call("token_service", "getBearerToken"))
        assertEquals("""{"access_token":"abc"}""", call("token_service", "refreshToken"))
        assertEquals("""{"BankPhone":"555"}""", call("settings_service", "getSettings"))
        assertEquals("""{"display_taxinformation_tab":"true"}""", call("settings_service", "getWidgetSettings"))
    }

    @Test
    fun accountsAndDisclosureChannelsAnswerWithThePlatformVersion() {
        val version = "Android ${android.os.Build.VERSION.RELEASE}"
        assertEquals(version, call("accounts_service", "getPlatformVersion"))
        listOf("getDocument", "getArtifact", "createDocument").forEach {
            assertEquals(version, call("disclosure_service", it))
        }
    }

    @Test
    fun eachChannelReportsAnUnknownMethodAsNotImplemented() {
        listOf("accounts_service", "disclosure_service", "settings_service", "token_service").forEach {
            // The service name is the failure message, so a failing assertion names the channel.
            assertEquals(it, NotImplemented, call(it, "unknownMethod"))
        }
    }
}
