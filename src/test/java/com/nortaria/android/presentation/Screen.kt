package com.nortaria.android.presentation

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.nortaria.android.viewmodel.presenters
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A screen joined as the app's activities join theirs: the presenter held by a PresenterViewModel,
 * the binder bound to it once the activity is started.
 */
class Screen {
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    val activity: AppCompatActivity = controller.get()

    fun <M, E> bind(presenter: Presenter<M, E>, binder: (AppCompatActivity) -> UiBinder<M, E>) {
        val held by activity.presenters { presenter }
        val uiBinder = binder(activity)
        activity.lifecycleScope.launchWhenStarted { uiBinder.bindTo(held) }
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the back end has answered and the screen shows what is asked. */
    fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }
}
