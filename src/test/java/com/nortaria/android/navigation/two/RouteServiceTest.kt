package com.nortaria.android.navigation.two

import androidx.activity.ComponentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouteServiceTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val service = RouteService(ForegroundActivityTracker(activity.application), emptySet(), activity, activity.activityResultRegistry)

    @Test
    fun anActionThatNoRouteHandlesIsRefused() {
        val launch = assertThrows(IllegalArgumentException::class.java) { runBlocking { service.launch("nothing") } }
        assertEquals("Must include route that handles action nothing", launch.message)
        val forResult = assertThrows(IllegalArgumentException::class.java) { runBlocking { service.launchForResult<String, Any>("nothing") } }
        assertEquals("Must include activity result route that handles action nothing", forResult.message)
    }
}
