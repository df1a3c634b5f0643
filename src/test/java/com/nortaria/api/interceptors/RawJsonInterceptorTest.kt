/*
 * Checks RawJsonInterceptor on a plain OkHttpClient against MockWebServer by reading what it
 * leaves in the shared DataCache. Queued responses are served in order, and get reads each body in
 * full and closes the response. DataCache is global, so setUp clears it before each test and one
 * test's entries cannot leak into another.
 */
package com.nortaria.api.interceptors

import com.nortaria.android.data.cache.DataCache
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RawJsonInterceptorTest {
    private val server = MockWebServer()
    private val client = OkHttpClient.Builder().addInterceptor(RawJsonInterceptor()).build()

    @Before
    fun setUp() {
        DataCache.clearCache()
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun get(path: String): String =
        client.newCall(Request.Builder().url(server.url(path)).build()).execute().use { it.body!!.string() }

    @Test
    fun storesSuccessfulJsonUnderTheMatchingItemAndStillHandsItOn() {
        server.enqueue(MockResponse().setBody("""{"accounts":[1]}"""))
        // The body reaches the caller unchanged and is also stored raw under ACCOUNTS.
        assertEquals("""{"accounts":[1]}""", get("/CUFX/api/Account/list"))
        assertEquals("""{"accounts":[1]}""", DataCache.getValue("ACCOUNTS"))
    }

    @Test
    fun storesNeitherErrorsNorUnmatchedPaths() {
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"error":1}"""))
        server.enqueue(MockResponse().setBody("""{"other":1}"""))
        // A 500 body still reaches the caller, but nothing is stored for it.
        assertEquals("""{"error":1}""", get("/cufx/api/Account"))
        get("/cufx/api/Other")
        assertFalse(DataCache.cache.containsKey("ACCOUNTS"))
        // The cache ends empty, so neither call wrote any key at all.
        assertEquals(emptyMap<String, String>(), DataCache.cache)
    }
}
