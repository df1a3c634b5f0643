package com.nortaria.mobile.common.content

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.nortaria.api.oauth.OauthGenerateTokenUseCase
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.activity.StartTestApp
import com.nortaria.mobile.widgets.authentication.AuthWebViewFragment
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app (StartTestApp) as its log-in leaves it, and a main looper run until a condition holds. */
object StandInSession {
    val app get() = RuntimeEnvironment.getApplication() as MainApplication

    /** A field that the app's component injects into the log-in screen. */
    fun <T> injected(name: String): T {
        val login = AuthWebViewFragment().also { app.component.inject(it) }
        @Suppress("UNCHECKED_CAST")
        return AuthWebViewFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.get(login) as T
    }

    /** Exchanges the stand-in's log-in grant for a token, as the log-in page's web client does; the token is kept. */
    fun logIn() {
        val code = OkHttpClient().newCall(Request.Builder().url(StartTestApp.backend.baseUrl() + "mobile/oauth/authorize?client_id=orb-mobile").build())
            .execute().use { Gson().fromJson(it.body!!.string(), Map::class.java)["code"] as String }
        runBlocking { injected<OauthGenerateTokenUseCase>("oauthGenerateTokenUseCase")(injected("clientId"), injected("clientSecret"), code) }
    }

    fun settle(timeoutMs: Long = 5000, done: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done() || System.currentTimeMillis() > deadline) return
            Thread.sleep(20)
        }
    }

    /** The list laid out on a phone-sized screen; its rows by adapter position. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    val interactions get() = StartTestApp.backend.interactions
}
