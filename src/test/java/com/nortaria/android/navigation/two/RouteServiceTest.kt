package com.nortaria.android.navigation.two

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class RouteServiceTest {
    private class OpenRoute : ActivityRoute() {
        override fun <T> handlesAction(action: T) = action == "open"
        override fun <T> createInput(activity: Activity, action: T) = Intent("open")
    }

    private class PickRoute : ActivityResultRoute<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) {
        override fun <T> handlesAction(action: T) = action == "pick"
        override fun <T> createInput(activity: Activity, action: T) = Intent("pick")
    }

    private val controller = Robolectric.buildActivity(ComponentActivity::class.java)
    private val activity = controller.get()
    private val tracker = ForegroundActivityTracker(activity.application)
    private val service = controller.create().let {
        RouteService(tracker, setOf(OpenRoute(), PickRoute()), activity, activity.activityResultRegistry)
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun aRouteLaunchedInTheBackgroundWaitsUntilTheActivityIsResumed() {
        controller.start()
        val launch = GlobalScope.async(Dispatchers.Main) { service.launch("open") }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)

        controller.resume()
        idleUntil { launch.isCompleted }
        assertEquals("open", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun anActivityResultRouteReturnsTheResultOfTheActivityItStarted() {
        controller.start().resume()
        val result = GlobalScope.async(Dispatchers.Main) { service.launchForResult<String, ActivityResult>("pick") }
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("pick", started.intent.action)

        Thread.sleep(100)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("picked", 3))
        idleUntil { result.isCompleted }
        assertEquals(Activity.RESULT_OK, result.getCompleted().resultCode)
        assertEquals(3, result.getCompleted().data!!.getIntExtra("picked", 0))
    }

    @Test
    fun anActionThatNoRouteHandlesIsRefused() {
        val launch = assertThrows(IllegalArgumentException::class.java) { runBlocking { service.launch("nothing") } }
        assertEquals("Must include route that handles action nothing", launch.message)
        val forResult = assertThrows(IllegalArgumentException::class.java) { runBlocking { service.launchForResult<String, Any>("open") } }
        assertEquals("Must include activity result route that handles action open", forResult.message)
    }
}
