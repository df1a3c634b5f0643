/*
 * Starts the app on StartTestApp, which points the app's base URL at a BackendStandIn and the
 * licensing library at a LicenseServerStandIn before the app's own onCreate runs, then follows the
 * start gates, the log-in, the drawer and the ways a session ends. Activities are built with
 * Robolectric, and the main looper is drained in 100 ms steps because back-end answers arrive off
 * the main thread. Start dialogs are found by fragment tag and driven through their AlertDialog
 * buttons. Started activities are only recorded as intents, so each test reads or replays them by
 * hand. logIn keeps MainActivity's controller and the intents the log-in started for later steps.
 */
package com.nortaria.mobile.orb.activity

import android.content.DialogInterface
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.nortaria.android.app.navigation.action.LogoutAction
import com.nortaria.android.app.navigation.route.LogoutRoute
import com.nortaria.android.auth.AuthenticationState
import com.nortaria.api.oauth.OauthGenerateTokenUseCase
import com.nortaria.mobile.common.config.ConfigHelper
import com.nortaria.mobile.common.fragment.dialogs.NortariaDialog
import com.nortaria.mobile.common.pin.view.PinOptInActivity
import com.nortaria.mobile.common.util.PostAuthActionRepo
import com.nortaria.mobile.common.activity.WidgetActivity
import com.nortaria.mobile.common.fragment.WidgetFragment
import com.nortaria.mobile.common.webview.WebRig
import com.nortaria.android.presentation.launch
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.freshProcess
import com.nortaria.api.cufx.data.v3.Accounts.AccountMessage
import com.nortaria.mobile.widgets.authentication.AuthWebViewFragment
import com.nortaria.stubs.backend.BackendStandIn
import com.nortaria.stubs.dsb.LicenseServerStandIn
import kotlinx.coroutines.runBlocking
import net.teldalix.dsb.licensing.LicensingController
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.util.ReflectionHelpers

/**
 * The app's own MainApplication, with the base URL setting pointed at the back-end stand-in and
 * the security library at the licence-server stand-in.
 */
class StartTestApp : MainApplication() {
    /**
     * freshProcess runs first so that static state left by the previous test's app is dropped. The
     * servers and settings are set before super.onCreate, so they are in place when the app starts
     * up.
     */
    override fun onCreate() {
        freshProcess()
        backend = BackendStandIn().start()
        licenseServer = LicenseServerStandIn().start()
        // The licensing library finds its server through a system property. DSBToolsTest clears
        // the same property after its own test.
        System.setProperty(LicensingController.SERVER_URL_PROPERTY, licenseServer.url())
        // A base URL that ends in '/' is stored without it.
        ConfigHelper.getInstance(this).setBaseUrl(backend.baseUrl().trimEnd('/'))
        super.onCreate()
    }

    /**
     * Lets tests reach the servers of the app Robolectric made for them. Each app's onCreate
     * replaces both.
     */
    companion object {
        lateinit var backend: BackendStandIn
        lateinit var licenseServer: LicenseServerStandIn
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class StartTest {
    /**
     * Each round sleeps 100 ms and then runs what is queued on the main looper. The default of 40
     * rounds allows about four seconds.
     */
    private fun idle(times: Int = 40) = repeat(times) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

    /** The start as built (no id set: the app sends its own) or, for the version gate, under a test id. */
    private fun start(appId: String?): StarterActivity {
        // Written into the config before the activity is built, so the start sends this id.
        ConfigHelper.getInstance(RuntimeEnvironment.getApplication()).config.applicationId = appId
        return Robolectric.buildActivity(StarterActivity::class.java).setup().get().also { idle() }
    }

    /**
     * Tags of the fragments now attached, in order. An empty list means no dialog is left.
     */
    private fun tags(activity: StarterActivity) = activity.supportFragmentManager.fragments.map { it.tag }

    /**
     * Class name of the next activity this one started, or null if it started none. Each call uses
     * up one recorded start.
     */
    private fun started(activity: android.app.Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    /**
     * Clicks a button on the AlertDialog shown by the NortariaDialog with this tag, then allows
     * two looper rounds for the result.
     */
    private fun tap(activity: StarterActivity, tag: String, button: Int) {
        ((activity.supportFragmentManager.findFragmentByTag(tag) as NortariaDialog).dialog as AlertDialog).getButton(button).performClick()
        idle(2)
    }

    @Test
    fun aRestrictedVersionStopsTheStartAtTheUpgradeDialog() {
        val activity = start("orb-restricted")
        // Only the restricted dialog is attached and nothing is started, so the start cannot get
        // past it.
        assertEquals(listOf("App_Upgrade_Restricted"), tags(activity))
        assertNull(started(activity))
    }

    @Test
    fun aWarnedVersionsWarningStaysWhileTheStoreOpensIsDismissedToGoOnAndShowsAtMostItsLimitForTheLatestVersion() {
        val activity = start("orb-warning")
        // The neutral button opens the store page, and the warning's fragment stays attached.
        tap(activity, "App_Upgrade_Warning", DialogInterface.BUTTON_NEUTRAL)
        assertEquals("market://details?id=com.nortaria.mobile.orb", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(listOf("App_Upgrade_Warning"), tags(activity))
        tap(activity, "App_Upgrade_Warning", DialogInterface.BUTTON_POSITIVE)
        assertEquals(emptyList<String>(), tags(activity))
        // Dismissing with the positive button lets the start go on to MainActivity.
        assertEquals(MainActivity::class.java.name, started(activity))

        // On the second start the warning shows again, and on the third it does not, so it is
        // shown twice in all for this version.
        assertEquals(listOf("App_Upgrade_Warning"), tags(start("orb-warning")))
        val third = start("orb-warning")
        assertEquals(emptyList<String>(), tags(third))
        assertEquals(MainActivity::class.java.name, started(third))
    }

    @Test
    fun asBuiltUnderTheRefusedLicenceTheStartGoesOnToTheDisclosureWhosePolicyLinkLeavesItUpAndAcceptingItOpensTheLogInScreen() {
        val activity = start(null)
        // The licence server was asked on its unlicensed path, and the start still goes on to the
        // disclosure.
        assertEquals("/v1/license/unlicensed", StartTestApp.licenseServer.takeRequestPath())
        tap(activity, "Launch_Disclosure", DialogInterface.BUTTON_NEUTRAL)
        assertEquals("https://example.com/privacy", shadowOf(activity).nextStartedActivity.dataString)
        // The policy link starts a viewer but leaves the disclosure attached.
        assertEquals(listOf("Launch_Disclosure"), tags(activity))
        tap(activity, "Launch_Disclosure", DialogInterface.BUTTON_POSITIVE)
        assertEquals(MainActivity::class.java.name, started(activity))
    }

    /**
     * Kept so a test can drive MainActivity's lifecycle by hand after logIn.
     */
    private lateinit var main: org.robolectric.android.controller.ActivityController<MainActivity>
    /**
     * Intents the log-in started, in order. The last one is the landing WidgetActivity.
     */
    private lateinit var screens: List<Intent>

    /** On a device without biometrics, where the PIN is the opt-in offered: the log-in page's own log in. */
    private fun logIn(): MainActivity {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main.get()
        // Biometrics are reported unavailable before the looper runs, so the opt-in offered after
        // log-in is the PIN one.
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        idle(1)
        // Before log-in the activity holds exactly one fragment, the log-in web view. single
        // throws if there are more.
        assertTrue(activity.supportFragmentManager.fragments.single() is AuthWebViewFragment)
        screens = WebRig.logIn(activity)
        return activity
    }

    private fun shown(activity: MainActivity) = activity.supportFragmentManager.fragments.single()

    private fun drawer(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount

    /**
     * Asks the cached Flutter engine "default" for the bearer token over the token channel. The
     * answer stays null unless success has run by the time send returns.
     */
    private fun bearerToken(): Any? {
        var answer: Any? = null
        FlutterEngineCache.getInstance().get("default")!!.dartExecutor.send("channels.nortaria.com/token_service", MethodCall("getBearerToken", null), object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        })
        return answer
    }

    @Test
    fun theStandInsGrantLogsInToTheDrawerTheLandingWidgetAndAnOptInAndLogOutEndsTheSession() {
        val activity = logIn()
        // Six drawer items after log-in, dropping to zero after the log-out below.
        assertEquals(6, drawer(activity))
        // the landing, started before the opt-in
        assertEquals(listOf(PinOptInActivity::class.java.name, WidgetActivity::class.java.name), screens.map { it.component!!.className })
        assertEquals(PostAuthActionRepo.PostAuthActionState.Done, activity.postAuthActionRepo.digitalIdState)
        assertTrue(activity.activityViewModel.interstitialContentLiveData.hasObservers())

        val logout = LogoutRoute().createInput(activity, LogoutAction)
        // onNewIntent is protected in Activity, so it is called through reflection with the
        // log-out intent, as if delivered to the running activity.
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent::class.java, logout))
        idle(5)
        assertTrue(shown(activity) is AuthWebViewFragment)
        assertEquals(AuthenticationState.NONE, (activity.application as MainApplication).authenticationState)
        assertEquals(0, drawer(activity))
        // An empty string rather than null shows that the Flutter side answered and that its token
        // was cleared.
        assertEquals("", bearerToken())
    }

    @Test
    fun aWidgetOpensFromTheDrawerAndTheSessionTimeoutReturnsToLogIn() {
        val activity = logIn()
        // Row 1 is the second drawer item, whose fragment's route argument ends in
        // /Mobile/transfers.
        activity.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(5)
        assertTrue(shown(activity).requireArguments().getString(WidgetFragment.ARG_ROUTE)!!.endsWith("/Mobile/transfers"))

        // Once every session on the server has ended, the accounts request meets the expired
        // session. runCatching swallows its failure, because only the return to log-in is checked.
        StartTestApp.backend.endSessions()
        runCatching { activity.mServices.cufxService.accountsRx(AccountMessage()).blockingFirst() }
        idle(5)
        assertTrue(shown(activity) is AuthWebViewFragment)
    }

    @Test
    fun aTimeOutOnTheLandingWidgetLogsOutToTheLogInPage() {
        logIn()
        StartTestApp.backend.endSessions()
        // The landing's recorded intent is replayed after the sessions ended. Its load meets the
        // timeout and starts MainActivity, which is then launched from that recorded intent.
        val landing = launch<WidgetActivity>(screens.last()).get()
        idle(5)
        val main = launch<MainActivity>(shadowOf(landing).nextStartedActivity).get()
        idle(1)
        assertTrue(shown(main) is AuthWebViewFragment)
        assertEquals(AuthenticationState.NONE, (main.application as MainApplication).authenticationState)
    }

    @Test
    fun backFromTheLandingWidgetLeavesTheApp() {
        val activity = logIn()
        // Stopping alone leaves the activity alive. Coming back from the stop makes it finish, so
        // back from the landing leaves the app.
        main.pause().stop()
        assertFalse(activity.isFinishing)
        main.restart().start().resume()
        assertTrue(activity.isFinishing)
    }
}
