/*
 * Tests the log-in web view fragment that `WebRig.mainActivity()` shows, against
 * `StartTestApp.backend`. The first test follows the page's log-in to a stored access token and
 * the `FULL` authentication state. Others feed URLs, requests and a finished-page body straight
 * into the view's client. They check that pin links stay in the app, that a refused grant raises
 * the `OAUTH_ERROR` dialog, and that a Zelle link without a URL raises one `WIDGET_ERROR`. The
 * last test drives the geolocation prompt through the permission result: a grant answers the page,
 * and a refusal offers the app's settings screen.
 */
package com.nortaria.mobile.widgets.authentication

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.nortaria.android.auth.AuthenticationState
import com.nortaria.api.oauth.models.AccessToken
import com.nortaria.mobile.common.config.ConfigHelper
import com.nortaria.mobile.common.webview.DefaultWebChromeClient
import com.nortaria.mobile.common.webview.WebRig
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.StartTestApp
import iron.Iron
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class AuthWebViewTest {

    @Test
    fun theLogInPagesGrantBecomesAStoredTokenAndLogsTheMemberIn() {
        val activity = WebRig.mainActivity()
        val login = activity.supportFragmentManager.fragments.single() as AuthWebViewFragment
        val view = WebRig.webView(login)
        // The fragment's first load is the back end's "mobile/login" page.
        assertEquals(StartTestApp.backend.baseUrl() + "mobile/login", shadowOf(view).lastLoadedUrl)
        // without the web session that the page's log in starts, the grant's page sends back to the log-in page
        assertEquals(shadowOf(view).lastLoadedUrl, WebRig.fetch(ConfigHelper.getInstance(activity).oauthUrl).use { it.request.url.toString() })

        WebRig.logIn(activity)

        // After log-in the web view is hidden.
        assertEquals(View.GONE, view.visibility)
        @Suppress("UNCHECKED_CAST")
        val tokenIron = AuthWebViewFragment::class.java.getDeclaredField("tokenIron").apply { isAccessible = true }.get(login) as Iron<AccessToken>
        assertNotNull(tokenIron.read()!!.accessToken)
        assertEquals(AuthenticationState.FULL, (activity.application as MainApplication).authenticationState)
    }

    @Test
    fun aGrantTheServerRefusesShowsTheSessionErrorAndPinLinksStayInTheApp() {
        val activity = WebRig.mainActivity()
        val view = WebRig.webView(activity.supportFragmentManager.fragments.single())
        // `true` from `shouldOverrideUrlLoading` means the "pin-store:" link is handled by the app
        // and not loaded in the view.
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, "pin-store:save"))

        // The page finishes on the authorize URL with a body naming a code the server never
        // issued, so the exchange is refused.
        WebRig.finish(view, StartTestApp.backend.baseUrl() + "mobile/oauth/authorize?client_id=orb-mobile", "\"{\\\"code\\\":\\\"never-issued\\\"}\"")
        WebRig.idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("OAUTH_ERROR") as DialogFragment
        assertTrue(dialog.requireDialog().isShowing)
        // After the refusal the app stays logged out.
        assertEquals(AuthenticationState.NONE, (activity.application as MainApplication).authenticationState)
    }

    @Test
    fun theWebViewsRequestFormKeepsPinLinksInTheAppAndShowsAZelleLinksMissingUrlOnce() {
        val activity = WebRig.mainActivity()
        val view = WebRig.webView(activity.supportFragmentManager.fragments.single())
        // The request-based overload keeps pin links in the app too.
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, WebRig.request("pin-store://x")))
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, WebRig.request(StartTestApp.backend.baseUrl() + "NativeFISZelleSSO"))
        WebRig.idle(1)
        // Exactly one `WIDGET_ERROR` fragment means the error is not shown twice for the Zelle
        // link.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it.tag == "WIDGET_ERROR" })
    }

    @Test
    fun thePagesLocationRequestWaitsForThePermissionAndARefusalOffersTheAppSettings() {
        val activity = WebRig.mainActivity()
        val login = activity.supportFragmentManager.fragments.single() as AuthWebViewFragment
        val answers = mutableListOf<Boolean>()
        // The callback records each `allow` value, so the list shows when and how the page was
        // answered.
        shadowOf(WebRig.webView(login)).webChromeClient.onGeolocationPermissionsShowPrompt("https://bank.test") { _, allow, _ -> answers.add(allow) }
        val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // The prompt asks the activity for fine location before answering the page.
        assertArrayEquals(location, shadowOf(activity).lastRequestedPermission.requestedPermissions)

        login.onRequestPermissionsResult(DefaultWebChromeClient.REQUEST_LOCATION, location, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // A grant answers the page with `allow = true`.
        assertEquals(listOf(true), answers)

        login.onRequestPermissionsResult(DefaultWebChromeClient.REQUEST_LOCATION, location, intArrayOf(PackageManager.PERMISSION_DENIED))
        WebRig.idle(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
