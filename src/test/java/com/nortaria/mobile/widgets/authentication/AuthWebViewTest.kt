package com.nortaria.mobile.widgets.authentication

import android.view.View
import androidx.fragment.app.DialogFragment
import com.nortaria.android.auth.AuthenticationState
import com.nortaria.api.oauth.models.AccessToken
import com.nortaria.mobile.common.webview.WebRig
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.StartTestApp
import iron.Iron
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class AuthWebViewTest {

    @Test
    fun theLogInPagesGrantBecomesAStoredTokenAndLogsTheMemberIn() {
        val activity = WebRig.mainActivity()
        val login = activity.supportFragmentManager.fragments.single() as AuthWebViewFragment
        val view = WebRig.webView(login)
        assertEquals(StartTestApp.backend.baseUrl() + "mobile/login", shadowOf(view).lastLoadedUrl)

        WebRig.logIn(activity)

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
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, "pin-store:save"))

        WebRig.finish(view, StartTestApp.backend.baseUrl() + "mobile/oauth/authorize?client_id=orb-mobile", "\"{\\\"code\\\":\\\"never-issued\\\"}\"")
        WebRig.idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("OAUTH_ERROR") as DialogFragment
        assertTrue(dialog.requireDialog().isShowing)
        assertEquals(AuthenticationState.NONE, (activity.application as MainApplication).authenticationState)
    }
}
