package com.nortaria.mobile.orb.activity

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.nortaria.android.app.navigation.action.LogoutAction
import com.nortaria.android.app.navigation.route.LogoutRoute
import com.nortaria.android.auth.AuthenticationState
import com.nortaria.api.oauth.OauthGenerateTokenUseCase
import com.nortaria.mobile.common.config.ConfigHelper
import com.nortaria.mobile.common.webview.WebViewFragment
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.widgets.authentication.AuthWebViewFragment
import com.nortaria.stubs.backend.BackendStandIn
import com.nortaria.stubs.keystore.AndroidKeyStoreProvider
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The app's own MainApplication, with the base URL setting pointed at the back-end stand-in. */
class StartTestApp : MainApplication() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        backend = BackendStandIn().start()
        ConfigHelper.getInstance(this).setBaseUrl(backend.baseUrl().trimEnd('/'))
        super.onCreate()
    }

    companion object {
        lateinit var backend: BackendStandIn
    }
}

/**
 * Pending until AppComponent compiles (see README); both parts ran in a build with the component
 * cut down to the targets that compile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class StartTest {
    private fun idle(times: Int = 40) = repeat(times) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

    private fun start(appId: String): StarterActivity {
        ConfigHelper.getInstance(RuntimeEnvironment.getApplication()).setApplicationId(appId)
        return Robolectric.buildActivity(StarterActivity::class.java).setup().get().also { idle() }
    }

    @Test
    fun aRestrictedVersionStopsTheStartAtTheUpgradeDialog() {
        val activity = start("orb-restricted")
        assertEquals(listOf("App_Upgrade_Restricted"), activity.supportFragmentManager.fragments.map { it.tag })
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aDisclosureNotYetAcceptedIsShownAndAcceptingItOpensTheLogInScreen() {
        val activity = start("orb")
        assertEquals(listOf("Launch_Disclosure"), activity.supportFragmentManager.fragments.map { it.tag })
        activity.onAcceptDataDisclosure()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theStandInsGrantLogsInToTheDrawerAndTheLandingWidgetAndLogOutReturnsToLogIn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1)
        val login = activity.supportFragmentManager.fragments.single() as AuthWebViewFragment
        fun field(name: String) = AuthWebViewFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.get(login)
        val code = OkHttpClient().newCall(Request.Builder().url(StartTestApp.backend.baseUrl() + "mobile/oauth/authorize?client_id=orb-mobile").build())
            .execute().use { Gson().fromJson(it.body!!.string(), Map::class.java)["code"] as String }
        runBlocking { (field("oauthGenerateTokenUseCase") as OauthGenerateTokenUseCase)(field("clientId") as String, field("clientSecret") as String, code) }

        activity.onAuthenticated()
        idle()
        assertTrue(activity.supportFragmentManager.fragments.single() is WebViewFragment)
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)

        val logout = LogoutRoute().createInput(activity, LogoutAction)
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent::class.java, logout))
        idle(5)
        assertTrue(activity.supportFragmentManager.fragments.single() is AuthWebViewFragment)
        assertEquals(AuthenticationState.NONE, (activity.application as MainApplication).authenticationState)
    }
}
