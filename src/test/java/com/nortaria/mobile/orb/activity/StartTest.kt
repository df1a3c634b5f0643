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
    override fun onCreate() {
        freshProcess()
        backend = BackendStandIn().start()
        licenseServer = LicenseServerStandIn().start()
        System.setProperty(LicensingController.SERVER_URL_PROPERTY, licenseServer.url())
        ConfigHelper.getInstance(this).setBaseUrl(backend.baseUrl().trimEnd('/'))
        super.onCreate()
    }

    companion object {
        lateinit var backend: BackendStandIn
        lateinit var licenseServer: LicenseServerStandIn
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class StartTest {
    private fun idle(times: Int = 40) = repeat(times) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

    private fun start(appId: String): StarterActivity {
        ConfigHelper.getInstance(RuntimeEnvironment.getApplication()).setApplicationId(appId)
        return Robolectric.buildActivity(StarterActivity::class.java).setup().get().also { idle() }
    }

    private fun tags(activity: StarterActivity) = activity.supportFragmentManager.fragments.map { it.tag }

    private fun started(activity: android.app.Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun aRestrictedVersionStopsTheStartAtTheUpgradeDialog() {
        val activity = start("orb-restricted")
        assertEquals(listOf("App_Upgrade_Restricted"), tags(activity))
        assertNull(started(activity))
    }

    @Test
    fun aWarnedVersionIsDismissedAndTheStartGoesOn() {
        val activity = start("orb-warning")
        val warning = activity.supportFragmentManager.findFragmentByTag("App_Upgrade_Warning") as NortariaDialog
        (warning.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(2)
        assertEquals(emptyList<String>(), tags(activity))
        assertEquals(MainActivity::class.java.name, started(activity))
    }

    @Test
    fun underTheRefusedLicenceTheStartGoesOnToTheDisclosureAndAcceptingItOpensTheLogInScreen() {
        val activity = start("orb")
        assertEquals("/v1/license/unlicensed", StartTestApp.licenseServer.takeRequestPath())
        assertEquals(listOf("Launch_Disclosure"), tags(activity))
        activity.onAcceptDataDisclosure()
        assertEquals(MainActivity::class.java.name, started(activity))
    }

    /** On a device without biometrics, where the PIN is the opt-in offered. */
    private fun logIn(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        idle(1)
        assertTrue(activity.supportFragmentManager.fragments.single() is AuthWebViewFragment)
        com.nortaria.android.presentation.logIn()
        activity.onAuthenticated()
        idle()
        return activity
    }

    private fun shown(activity: MainActivity) = activity.supportFragmentManager.fragments.single()

    @Test
    fun theStandInsGrantLogsInToTheDrawerTheLandingWidgetAndAnOptInAndLogOutReturnsToLogIn() {
        val activity = logIn()
        assertEquals(4, activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertEquals(PinOptInActivity::class.java.name, started(activity))
        assertEquals(WidgetActivity::class.java.name, started(activity))  // the landing, started before the opt-in
        assertEquals(PostAuthActionRepo.PostAuthActionState.Done, activity.postAuthActionRepo.digitalIdState)
        assertTrue(activity.activityViewModel.interstitialContentLiveData.hasObservers())

        val logout = LogoutRoute().createInput(activity, LogoutAction)
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent::class.java, logout))
        idle(5)
        assertTrue(shown(activity) is AuthWebViewFragment)
        assertEquals(AuthenticationState.NONE, (activity.application as MainApplication).authenticationState)
    }

    @Test
    fun aWidgetOpensFromTheDrawerAndTheSessionTimeoutReturnsToLogIn() {
        val activity = logIn()
        activity.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(5)
        assertTrue(shown(activity).requireArguments().getString(WidgetFragment.ARG_ROUTE)!!.endsWith("/Mobile/transfers"))

        StartTestApp.backend.endSessions()
        runCatching { activity.mServices.cufxService.accountsRx(AccountMessage()).blockingFirst() }
        idle(5)
        assertTrue(shown(activity) is AuthWebViewFragment)
    }
}
