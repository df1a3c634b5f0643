package com.nortaria.mobile.common.webview

import android.content.Intent
import android.os.Looper
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonParser
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.android.presentation.launch
import com.nortaria.android.presentation.row
import com.nortaria.android.presentation.texts
import com.nortaria.android.presentation.until
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.MainActivity
import java.io.InputStreamReader
import java.net.CookieHandler
import okhttp3.FormBody
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * For tests on StartTestApp: Robolectric's web views load nothing, so pages are fetched here the way
 * the app's web views would fetch them (their cookies kept in the app's cookie handler, WebKit's
 * store), and the web view's client is told what the page did.
 */
object WebRig {
    private val web get() = OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieHandler.getDefault())).build()

    fun idle(times: Int = 40) = repeat(times) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    fun fetch(url: String, form: FormBody? = null): Response =
        web.newCall(Request.Builder().url(url).apply { if (form != null) post(form) }.build()).execute()

    fun webView(fragment: Fragment) =
        WebViewFragment::class.java.getDeclaredField("mWebView").apply { isAccessible = true }.get(fragment) as WebView

    /** The page at [url] has loaded, and the script the client then runs on it returns [result]. */
    fun finish(view: WebView, url: String, result: String) {
        shadowOf(view).webViewClient.onPageFinished(view, url)
        shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue(result)
    }

    /** A link followed in a web view, as the WebView hands it to its client on Android 7 and later. */
    fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Taps the drawer's "Log out": its page ends the web session and goes on to the page where the
     * web view's client logs the app out. Returns the screen that the log out starts.
     */
    fun logOutFromTheDrawer(activity: MainActivity): MainActivity {
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        val drawer = activity.findViewById<RecyclerView>(R.id.recycler_view)
        until("the drawer's Log out") { "Log out" in drawer.texts() }
        drawer.row("Log out").performClick()
        idle(1)
        val view = webView(activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!)
        val complete = fetch(shadowOf(view).lastLoadedUrl).use { it.request.url.toString() }
        check(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, request(complete))) { "$complete not taken by the app" }
        return launch<MainActivity>(shadowOf(activity).nextStartedActivity).get().also { idle(1) }
    }

    fun mainActivity(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(1) }

    /**
     * Posts the stand-in's credentials on the log-in page that MainActivity shows; the page reached
     * hands over its grant. Returns the screens that logging in started.
     */
    fun logIn(activity: MainActivity): List<Intent> {
        val view = webView(activity.supportFragmentManager.fragments.single())
        val login = JsonParser.parseReader(InputStreamReader(javaClass.getResourceAsStream("/backend-data.json"))).asJsonObject["login"].asJsonObject
        val form = FormBody.Builder().add("username", login["username"].asString).add("password", login["password"].asString).build()
        fetch(shadowOf(view).lastLoadedUrl, form).use { finish(view, it.request.url.toString(), Gson().toJson(it.body!!.string())) }
        until("the landing widget") { shadowOf(activity).peekNextStartedActivity() != null }
        idle(4)
        return generateSequence { shadowOf(activity).nextStartedActivity }.toList()
    }
}
