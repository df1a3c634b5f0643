/*
 * Loads routes through NavigationUtils.loadWidget on a logged-in MainActivity and checks what each
 * kind opens: the native landing widget, in-app web pages, external links, PDFs, the message
 * center route and a route with an unfilled placeholder. checkActivities(true) makes Robolectric
 * reject starting an activity the manifest does not declare, so each expected screen is also
 * proved to be declared. nextStartedActivity consumes each recorded intent, so every check sees
 * only what its own route started.
 */
package com.nortaria.mobile.common.util

import com.jakewharton.processphoenix.ProcessPhoenix
import com.nortaria.android.app.navigation.Navigator
import com.nortaria.mobile.common.activity.DownloadManagerActivity
import com.nortaria.mobile.common.activity.WidgetActivity
import com.nortaria.mobile.common.webview.ExternalWebViewActivity
import com.nortaria.mobile.common.webview.WebRig
import com.nortaria.mobile.common.webview.WebViewFragment
import com.nortaria.mobile.orb.activity.StartTestApp
import com.nortaria.mobile.widgets.accounts.AccountListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Routes loaded in the app's host, MainActivity; a screen it starts must be one the manifest names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class NavigationUtilsTest {
    /**
     * Dropping the trailing slash lets expected URLs be written as $base/path.
     */
    private val base = StartTestApp.backend.baseUrl().trimEnd('/')

    @Test
    fun nativeWebExternalAndPdfRoutesEachOpenTheirScreen() {
        val activity = WebRig.mainActivity()
        shadowOf(activity.application).checkActivities(true)
        // Logging in starts several screens; single picks the one WidgetActivity, which carries
        // the landing fragment and its route.
        val landing = WebRig.logIn(activity).single { it.component!!.className == WidgetActivity::class.java.name }
        // Returns the activity the route started, or null when the route was shown inside
        // MainActivity.
        fun started(route: String) = NavigationUtils.getInstance().loadWidget(activity, route, null, true)
            .let { shadowOf(activity).nextStartedActivity }

        assertEquals(AccountListFragment::class.java.name, landing.getStringExtra(WidgetActivity.EXTRA_FRAGMENT))
        assertEquals("native://accounts", landing.getStringExtra(NavigationUtils.WIDGET_ROUTE_EXTRA))

        // An in-app path starts nothing. It is shown in a WebViewFragment that loads the base URL
        // joined with the path, its first segment as Mobile, and that same URL tops the back
        // stack.
        assertNull(started("/mobile/transfers"))
        val web = activity.supportFragmentManager.also { it.executePendingTransactions() }.fragments.single() as WebViewFragment
        assertEquals("$base/Mobile/transfers", shadowOf(WebRig.webView(web)).lastLoadedUrl)
        assertEquals("$base/Mobile/transfers", NavigationUtils.getInstance().backStack.peek())

        // Both an outside host and a same-host link with target=browser go to the external web
        // view; the URL comparison ignores case.
        for (external in listOf("https://partner.example/offers?id=7", "$base/mobile/rates?target=browser")) {
            val outside = started(external)
            assertEquals(ExternalWebViewActivity::class.java.name, outside.component!!.className)
            assertEquals(external.lowercase(), outside.getStringExtra(Navigator.EXTRA_URL)!!.lowercase())
        }
        // A .pdf path goes to the download screen, whether on the app's own host or an outside
        // one.
        for (pdf in listOf("$base/mobile/statements/May.pdf", "https://partner.example/terms.pdf")) {
            assertEquals(DownloadManagerActivity::class.java.name, started(pdf).component!!.className)
        }
    }

    @Test
    fun theMessageCenterOpensNothingAndAnUnfilledRouteRestartsTheApp() {
        val activity = WebRig.mainActivity()
        shadowOf(activity.application).checkActivities(true)
        // The back stack's top is saved first to show that the message center route leaves it
        // unchanged.
        val top = NavigationUtils.getInstance().backStack.peek()

        NavigationUtils.getInstance().loadWidget(activity, "$base/mobile/ApptentiveMessageCenter", "Messages", true)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(top, NavigationUtils.getInstance().backStack.peek())

        // The {accountId} placeholder is left unfilled, and loading this route starts
        // ProcessPhoenix's restart activity.
        NavigationUtils.getInstance().loadWidget(activity, "/mobile/accounts/{accountId}", null, true)
        assertEquals(ProcessPhoenix::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
