/*
 * Exercises web widgets inside the app on StartTestApp. Because Robolectric's web view loads
 * nothing, pages are fetched through WebRig and the web view's client and JavaScript bridge are
 * driven by hand. The tests cover the nav-bar hook, drawer refresh through the bridge, back
 * navigation across pages, the session ending on the log-in page and on the drawer's log out, the
 * payments link with and without its URL, and PDF downloads through DownloadManagerActivity.
 * PostRecordingWebView stores each post in the companion's posted, which the payments test reads.
 */
package com.nortaria.mobile.common.webview

import android.Manifest
import android.app.DownloadManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.content.DialogInterface
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.nortaria.android.auth.AuthenticationState
import com.nortaria.mobile.common.fragment.dialogs.NortariaDialog
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.widgets.authentication.AuthWebViewFragment
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.nortaria.android.app.navigation.Navigator
import com.nortaria.android.presentation.texts
import com.nortaria.android.integration.p2p.fis.FisDigitalPaymentsActivity
import com.nortaria.mobile.common.activity.DownloadManagerActivity
import com.nortaria.mobile.common.activity.WidgetActivity
import com.nortaria.mobile.common.util.NavigationUtils
import com.nortaria.mobile.common.webview.widget.AndroidJavaScriptInterface
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.MainActivity
import com.nortaria.mobile.orb.activity.StartTestApp
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers

/**
 * The recording shadow is installed for every WebView in this class, so posts made by the screens
 * under test are captured.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class, shadows = [WebWidgetTest.PostRecordingWebView::class])
class WebWidgetTest {

    /** Robolectric's web view drops posts; this one keeps the last. */
    @Implements(WebView::class)
    class PostRecordingWebView : ShadowWebView() {
        /**
         * Replaces ShadowWebView's postUrl; the body is decoded with the platform charset and
         * overwrites any earlier post.
         */
        @Implementation
        protected fun postUrl(url: String, postData: ByteArray) {
            posted = url to String(postData)
        }
    }

    /** Logged in, the drawer's web widget "Transfers" opened. */
    private fun transfers(): Pair<MainActivity, WebView> {
        // Logging in first gives the widget a session; afterwards the single fragment is the
        // transfers web widget.
        val activity = WebRig.mainActivity().also { WebRig.logIn(it) }
        NavigationUtils.getInstance().loadWidget(activity, "/mobile/transfers", "Transfers", true)
        // One idle pass lets the fragment transaction and the first load run before the web view
        // is read.
        WebRig.idle(1)
        return activity to WebRig.webView(activity.supportFragmentManager.fragments.single())
    }

    /**
     * One session runs through these steps in order: the nav-bar hook, the drawer refresh, going
     * back across page steps, and finally the log-in page, which ends the session.
     */
    @Test
    fun refreshNavTakesThePagesToolbarTheBridgeRefreshesTheDrawerBackRetracesThePagesAndTheLogInPageEndsTheSession() {
        val (activity, view) = transfers()
        val url = shadowOf(view).lastLoadedUrl
        val page = WebRig.fetch(url).use { it.body!!.string() }

        // The refresh-nav link is taken from the page's own markup, so the test follows what the
        // backend serves.
        val refreshNav = Regex("href=\"(refresh-nav:[^\"]*)\"").find(page)!!.groupValues[1]
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, refreshNav))
        assertEquals("window.nativeHook.getNavBar()", shadowOf(view).lastEvaluatedJavascript)
        // The page's getNavBar return value is fed back as the script result, after which the
        // toolbar must show the page's title.
        shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue(Regex("getNavBar: function\\(\\) \\{ return (.*?); }").find(page)!!.groupValues[1])
        assertEquals("Transfers", activity.findViewById<Toolbar>(R.id.toolbar).title)

        val drawer = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The old adapter is kept so the check below shows the bridge gave the drawer a new
        // adapter, not an updated one.
        val shown = drawer.adapter
        (shadowOf(view).getJavascriptInterface(AndroidJavaScriptInterface.NAME) as AndroidJavaScriptInterface).refreshNavigationDrawer()
        WebRig.idle(10)
        assertNotSame(shown, drawer.adapter)
        assertEquals(6, drawer.adapter!!.itemCount)

        // Two finished pages build a history of the page and its second step; back then reloads
        // the first URL instead of finishing the activity.
        shadowOf(view).webViewClient.onPageFinished(view, url)
        shadowOf(view).webViewClient.onPageFinished(view, "$url?step=2")
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(url, shadowOf(view).lastLoadedUrl)

        // The backend's log-in page is claimed by the client and raises the OAUTH_ERROR dialog;
        // confirming it returns to the log-in fragment with the authentication state set to NONE.
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, StartTestApp.backend.baseUrl() + "mobile/login"))
        WebRig.idle(1)
        val error = activity.supportFragmentManager.findFragmentByTag("OAUTH_ERROR") as NortariaDialog
        (error.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        WebRig.idle(1)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is AuthWebViewFragment)
        assertEquals(AuthenticationState.NONE, (activity.application as MainApplication).authenticationState)
    }

    @Test
    fun theDrawersLogOutEndsTheWebSessionAndLogsOut() {
        val activity = WebRig.mainActivity().also { WebRig.logIn(it) }
        val transfers = StartTestApp.backend.baseUrl() + "mobile/transfers"
        // Before the log out, the session cookie lets the transfers page load without a redirect.
        assertEquals(transfers, WebRig.fetch(transfers).use { it.request.url.toString() })
        val main = WebRig.logOutFromTheDrawer(activity)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is AuthWebViewFragment)
        assertEquals(AuthenticationState.NONE, (activity.application as MainApplication).authenticationState)
        // After the log out, the same request is redirected to the log-in page, so the session has
        // also ended on the backend.
        assertEquals(StartTestApp.backend.baseUrl() + "mobile/login", WebRig.fetch(transfers).use { it.request.url.toString() })
    }

    @Test
    fun onAWidgetScreenTheTitleIsTheWidgetsNameAndTheBridgeRefreshesTheDrawerWithTheBackEndsCurrentMenu() {
        // first picks the WidgetActivity intent among the screens that logging in started.
        val landing = WebRig.logIn(WebRig.mainActivity()).first { it.component?.className == WidgetActivity::class.java.name }
        val screen = Robolectric.buildActivity(WidgetActivity::class.java, landing).setup().get().also { WebRig.idle() }
        assertEquals("Accounts", screen.findViewById<Toolbar>(R.id.toolbar).title)
        val drawer = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // The drawer row at position 1 opens a web widget, whose web view carries the bridge.
        drawer.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        WebRig.idle(1)
        val view = WebRig.webView(screen.supportFragmentManager.findFragmentById(R.id.fragment_container)!!)

        // A menu item is appended straight to the backend's data by reflection, so Loans can
        // appear only if the refresh asks the backend again.
        ReflectionHelpers.getField<JsonObject>(StartTestApp.backend, "data")["navigation"].asJsonObject["menuItems"].asJsonArray
            .add(JsonParser.parseString("""{"name": "loans", "displayName": "Loans", "url": "/mobile/loans", "useNative": false}"""))
        (shadowOf(view).getJavascriptInterface(AndroidJavaScriptInterface.NAME) as AndroidJavaScriptInterface).refreshNavigationDrawer()
        WebRig.idle(10)
        screen.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        // The new item must be the drawer's last row.
        assertEquals("Loans", drawer.texts().last())
    }

    @Test
    fun aZelleLinkWithoutItsUrlShowsOneErrorDialog() {
        val (activity, view) = transfers()
        // The payments link has no url parameter.
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, WebRig.request(StartTestApp.backend.baseUrl() + "NativeFISZelleSSO"))
        WebRig.idle(1)
        // Counting fragments by tag shows that exactly one WIDGET_ERROR dialog was added.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it.tag == "WIDGET_ERROR" })
    }

    @Test
    fun aPdfIsDownloadedWithTheSessionCookieAndGoesToAViewerOrTheNoViewerDialog() {
        val (activity, view) = transfers()
        val pdf = StartTestApp.backend.baseUrl() + "mobile/statements/May-2026.pdf"
        // The Content-Disposition header comes from the backend's real response, so the filename
        // checked is the one the backend sends.
        val disposition = WebRig.fetch(pdf).use { it.header("Content-Disposition") }
        shadowOf(view).downloadListener.onDownloadStart(pdf, "", disposition, "application/pdf", 0)
        val download = shadowOf(activity).nextStartedActivity
        assertEquals("May-2026.pdf", download.getStringExtra(Navigator.EXTRA_FILENAME))

        // Mounted storage and the write permission are set before the download screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // As on a device, the public Downloads folder lies in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val controller = Robolectric.buildActivity(DownloadManagerActivity::class.java, download).setup()
        val screen = controller.get()
        // The device's download manager fetches the file with the cookie the screen handed it.
        val manager = shadowOf(screen.getSystemService(DownloadManager::class.java))
        // mDownloadId is read by reflection to find the request the screen enqueued.
        val request = shadowOf(manager.getRequest(ReflectionHelpers.getField(screen, "mDownloadId")))
        val cookie = request.requestHeaders.single { it.first == "Cookie" }.second
        // The file is fetched with that cookie alone, so the cookie is shown to be enough for the
        // PDF, and it is written to the request's destination as the manager would write it.
        OkHttpClient().newCall(Request.Builder().url(pdf).header("Cookie", cookie).build()).execute().use {
            assertEquals("application/pdf", it.header("Content-Type"))
            File(request.destination.path!!).apply { parentFile!!.mkdirs() }.writeBytes(it.body!!.bytes())
        }
        // The screen sees this status once the completion broadcast arrives.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        fun complete() = screen.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).also { WebRig.idle(2) }

        // The member leaves the screen and comes back before the download ends.
        controller.pause().resume()
        // With no PDF viewer installed, the completion shows the NO_PDF_VIEWER dialog.
        complete()
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("NO_PDF_VIEWER"))

        // A viewer registered for ACTION_VIEW of application/pdf lets the second completion open
        // the file.
        val viewer = ComponentName("com.example.pdf", "com.example.pdf.ViewerActivity")
        shadowOf(screen.packageManager).apply {
            addActivityIfNotPresent(viewer)
            addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("application/pdf") })
        }
        complete()
        val viewed = shadowOf(screen).nextStartedActivity
        assertEquals("application/pdf", viewed.type)
        // The file is offered through the app's file provider with the PDF type, not as a file
        // path.
        assertEquals("content://com.nortaria.mobile.orb.fileprovider/downloads/Download/May-2026.pdf", viewed.dataString)
    }

    @Test
    fun aZelleLinkOpensTheFisPaymentsPageWithTheQueryPosted() {
        val (activity, view) = transfers()
        // The target is encoded into the url parameter; its own query already holds escaped
        // characters.
        val link = StartTestApp.backend.baseUrl() + "NativeFISZelleSSO?url=" + Uri.encode("https://payments.test/sso?token=a%20b&ret=x/y")
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, link))

        // The payments screen is built from the intent the client started.
        val screen = Robolectric.buildActivity(FisDigitalPaymentsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertTrue(screen.findViewById<WebView>(R.id.webview).settings.javaScriptEnabled)
        // The query leaves the URL and becomes the post body: token's a%20b arrives as a%252Bb,
        // and ret's slash arrives as %252F.
        assertEquals("https://payments.test/sso" to "token=a%252Bb&ret=x%252Fy", posted)
    }

    companion object {
        /**
         * Shared by all tests in the class; the shadow overwrites it on each post.
         */
        var posted: Pair<String, String>? = null
    }
}
