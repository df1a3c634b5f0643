package com.nortaria.mobile.common.content

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.activity.StartTestApp
import com.nortaria.mobile.widgets.authentication.AuthWebViewFragment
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
