/*
 * Builds the data layer for tests: one OkHttpClient, one Retrofit pointed at the local back end
 * that BackendStandIn starts, and services that each carry the user-agent and OAuth interceptors.
 * Construction order matters. The key store provider is installed before the token Iron is made,
 * and the OAuth interceptor exists before the first service is built. Its refresh use case is set
 * only after oauthService exists, because that use case calls through it. Tests take services from
 * service<T>(), log in with grantCode plus the OAuth use cases, and call shutdown after each test
 * to stop the back end.
 */
package com.nortaria.api

import android.app.Application
import com.nortaria.android.app.DeviceRepository
import com.nortaria.api.interceptors.OAuthInterceptor
import com.nortaria.api.interceptors.StoreTokenInterceptor
import com.nortaria.api.interceptors.UserAgentInterceptor
import com.nortaria.api.oauth.OauthRefreshTokenUseCase
import com.nortaria.api.oauth.OauthRepository
import com.nortaria.api.oauth.OauthService
import com.nortaria.api.oauth.OauthStore
import com.nortaria.api.oauth.models.AccessToken
import com.nortaria.stubs.backend.BackendStandIn
import com.nortaria.stubs.keystore.AndroidKeyStoreProvider
import iron.Converter
import iron.Furnace
import iron.Iron
import iron.cipher.AndroidCipher
import iron.cipher.Algorithm
import iron.storage.SharedPreferencesStorage
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.net.CookieManager
import okhttp3.FormBody
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The data layer wired as the app wires it (one client, each service with its interceptors),
 * against the back-end stand-in.
 */
class ApiRig {
    val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Started at construction, so each ApiRig holds its own running back end until shutdown.
     */
    val backend = BackendStandIn().start()
    val oauthStore = OauthStore()
    /**
     * Token storage encrypted with an RSA cipher and kept in the "iron" shared preferences under
     * access_token.
     */
    val tokenIron: Iron<AccessToken>
    private val client = OkHttpClient()
    private val retrofit: Retrofit
    private val userAgent = UserAgentInterceptor(app, DeviceRepository())
    val oAuthInterceptor: OAuthInterceptor
    val oauthService: OauthService

    init {
        // Installs a provider for the Android key store that AndroidCipher relies on, so it runs
        // before the cipher is created.
        AndroidKeyStoreProvider.install()
        val gson = ApiProviders.gson()
        tokenIron = Furnace(Converter.GsonFactory(gson)).smelt(AndroidCipher(app, Algorithm.RSA_ECB_PKCS1), SharedPreferencesStorage(app, "iron"), "access_token")
        retrofit = Retrofit.Builder().baseUrl(backend.baseUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
        oAuthInterceptor = OAuthInterceptor(CLIENT_ID, CLIENT_SECRET, tokenIron, app, oauthStore)
        // StoreTokenInterceptor is added only to the token service, which is how issued tokens
        // reach oauthStore and tokenIron; this service still passes through the OAuth interceptor
        // like the others.
        oauthService = service(StoreTokenInterceptor(app, tokenIron, oauthStore))
        // Set after oauthService exists, closing the loop in which the interceptor refreshes
        // through a service that itself runs through the interceptor.
        oAuthInterceptor.oauthRefreshTokenUseCase = OauthRefreshTokenUseCase(OauthRepository(oauthService, app))
    }

    /**
     * Reified wrapper so callers write service<T>(); extra interceptors run after the user-agent
     * and OAuth ones.
     */
    inline fun <reified T> service(vararg extra: okhttp3.Interceptor): T = build(T::class.java, extra)

    fun <T> build(type: Class<T>, extra: Array<out okhttp3.Interceptor>): T {
        // Each service gets its own client derived with newBuilder, so connection pool and
        // dispatcher are shared while interceptor chains differ; the order is user-agent, OAuth,
        // then the extras.
        val builder = client.newBuilder().addInterceptor(userAgent).addInterceptor(oAuthInterceptor)
        extra.forEach { builder.addInterceptor(it) }
        return retrofit.newBuilder().client(builder.build()).build().create(type)
    }

    /** The code that the log-in page hands over after the member signs in (in the web session that it starts). */
    fun grantCode(clientId: String = CLIENT_ID): String {
        // A separate web client: its cookie jar carries the session from the login post into the
        // authorize call, and redirects are not followed, so the authorize response itself is
        // read.
        val web = client.newBuilder().cookieJar(JavaNetCookieJar(CookieManager())).followRedirects(false).build()
        // Member credentials come from the backend-data.json resource on the test classpath, under
        // its login object.
        val login = JsonParser.parseReader(InputStreamReader(javaClass.getResourceAsStream("/backend-data.json"))).asJsonObject["login"].asJsonObject
        val form = FormBody.Builder().add("username", login["username"].asString).add("password", login["password"].asString).build()
        // Closed at once; only the session cookie this post sets is needed.
        web.newCall(Request.Builder().url(backend.baseUrl() + "mobile/login").post(form).build()).execute().close()
        // The authorize body is parsed as JSON and its code field returned; a missing body or code
        // ends in an exception, not an empty string.
        return web.newCall(Request.Builder().url(backend.baseUrl() + "mobile/oauth/authorize?client_id=$clientId").build()).execute()
            .use { ApiProviders.gson().fromJson(it.body!!.string(), Map::class.java)["code"] as String }
    }

    fun shutdown() = backend.stop()

    companion object {
        const val CLIENT_ID = "orb-mobile"
        const val CLIENT_SECRET = "orb-mobile-secret"
    }
}
