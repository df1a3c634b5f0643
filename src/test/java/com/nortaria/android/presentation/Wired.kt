package com.nortaria.android.presentation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortaria.android.app.navigation.action.LogoutAction
import com.nortaria.android.app.navigation.route.LogoutRoute
import com.nortaria.mobile.common.webview.WebRig
import com.nortaria.mobile.orb.activity.MainActivity
import com.nortaria.mobile.orb.MainApplication
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Helpers for tests on StartTestApp: the app's own component against the back-end stand-in.
 * The application of this test.
 */
val app: MainApplication get() = RuntimeEnvironment.getApplication() as MainApplication

/**
 * Logs the member in as a member does: the stand-in's credentials posted on the log-in page that
 * MainActivity shows, the grant reached handed to the page's own client (WebRig.logIn).
 */
fun logIn() {
    WebRig.logIn(WebRig.mainActivity())
}

/** Logs the member out as the app does (LogoutRoute to MainActivity); Iron keeps the token for quick log in. */
fun logOut() {
    launch<MainActivity>(LogoutRoute().createInput(WebRig.mainActivity(), LogoutAction))
}

/** Starts the activity that an intent built by the app names. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> launch(intent: Intent): ActivityController<T> =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()

/** The intent that the app last started from this activity (or from the application). */
fun started(from: Activity? = null): Intent? = (if (from == null) shadowOf(app).nextStartedActivity else shadowOf(from).nextStartedActivity)

/** Runs the main looper, its clock moving, until the back end has answered and the screen shows what is asked. */
fun until(what: String, shown: () -> Any? = { null }, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what; shown: ${shown()}" }
        Thread.sleep(10)
    }
}

/** Lays a list out and gives the texts that its rows show. */
fun ViewGroup.texts(): List<String> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20000)
    return shown(this)
}

private fun shown(v: View): List<String> = when {
    !v.isShown -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
    else -> emptyList()
}

/** The row of a laid-out list that shows a text. */
fun ViewGroup.row(text: String): View = (0 until childCount).map { getChildAt(it) }.first { text in shown(it) }
