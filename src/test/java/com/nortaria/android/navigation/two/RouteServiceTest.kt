/*
 * Tests RouteService with the routes and foreground tracker that the app's dependency component
 * injects, launching from a bare ComponentActivity that the tests move through its lifecycle.
 * Routes run as coroutines on the main dispatcher, so each test starts one, idles Robolectric's
 * main looper until the coroutine completes, then reads the intent Robolectric records as started.
 * Permission and settings routes return results: the tests answer them the way the system would
 * and check what the coroutine returns. One test covers actions that no route handles.
 */
package com.nortaria.android.navigation.two

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.Toolbar
import com.nortaria.android.app.navigation.WidgetRouteActivity
import com.nortaria.android.app.navigation.action.LogoutAction
import com.nortaria.android.app.navigation.action.ShowRegistrationDisclosureAction
import com.nortaria.android.app.navigation.action.ShowSupportAction
import com.nortaria.android.app.navigation.action.StartVertifiAction
import com.nortaria.android.app.navigation.action.StartWidgetAction
import com.nortaria.android.app.navigation.route.RequestMultiplePermissionsAction
import com.nortaria.android.app.navigation.route.RequestPermissionAction
import com.nortaria.android.app.navigation.route.StartAppDetailsSettingsAction
import com.nortaria.mobile.common.activity.RegistrationDisclosureActivity
import com.nortaria.mobile.common.config.ConfigHelper
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.MainActivity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's routes, as its component hands them to WidgetRouteActivity, launched by RouteService. */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class RouteServiceTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val config = ConfigHelper.getInstance(app)
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java)
    private val activity = controller.get()
    /**
     * This WidgetRouteActivity is never launched; it only gives access to the injected tracker and
     * routes.
     */
    private val injected = WidgetRouteActivity().also { app.component.inject(it) }
    /**
     * The activity is created but not started here; each test moves it to started or resumed
     * itself.
     */
    private val service = controller.create().let {
        RouteService(injected.foregroundActivityTracker, injected.routes, activity, activity.activityResultRegistry)
    }

    /**
     * Up to 500 rounds of idling plus 10 ms sleeps, about five seconds, and then it returns
     * without failing. A coroutine still running then shows up as the IllegalStateException thrown
     * by the caller's getCompleted.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun launch(action: Any): Intent {
        val launch = GlobalScope.async(Dispatchers.Main) { service.launch(action) }
        idleUntil { launch.isCompleted }
        // Also rethrows any exception the route raised.
        launch.getCompleted()
        return shadowOf(activity).nextStartedActivity
    }

    /** Returns once the route has asked, leaving its result collector (another thread) time to listen. */
    private fun <R> launchForResult(action: Any, asked: () -> Boolean): Deferred<R> =
        GlobalScope.async(Dispatchers.Main) { service.launchForResult<Any, R>(action) }.also { idleUntil(asked); Thread.sleep(100) }

    @Test
    fun aRouteLaunchedInTheBackgroundWaitsUntilTheActivityIsResumed() {
        controller.start()
        // The activity is started but not resumed, so after idling no activity has been launched
        // yet.
        val launch = GlobalScope.async(Dispatchers.Main) { service.launch(ShowSupportAction) }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)

        // Resuming lets the waiting route go ahead and launch support, which opens MainActivity
        // with the platform's /Contact address.
        controller.resume()
        idleUntil { launch.isCompleted }
        val support = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, support.component!!.className)
        assertEquals(config.getPlatformBaseUrl() + "/Contact", support.getStringExtra(MainActivity.EXTRA_ROUTE))
    }

    @Test
    fun eachScreenRouteOpensItsScreen() {
        controller.start().resume()
        assertEquals(config.logoutUrl, launch(LogoutAction).getStringExtra(MainActivity.EXTRA_ROUTE))
        assertEquals(RegistrationDisclosureActivity::class.java.name, launch(ShowRegistrationDisclosureAction).component!!.className)

        // StartVertifiAction has no route of its own; wrapped in StartWidgetAction with the title
        // "Deposit", it opens WidgetRouteActivity, and the toolbar there shows that title.
        val widget = launch(StartWidgetAction("Deposit", StartVertifiAction()))
        assertEquals(WidgetRouteActivity::class.java.name, widget.component!!.className)
        val screen = Robolectric.buildActivity(WidgetRouteActivity::class.java, widget).create().get()
        assertEquals("Deposit", screen.findViewById<Toolbar>(R.id.toolbar).title)
    }

    /** Answers the activity's one permission request, as the system's dialog would. */
    private fun <R> answer(action: Any, vararg grants: Int): R {
        controller.start().resume()
        val result = launchForResult<R>(action) { shadowOf(activity).lastRequestedPermission != null }
        val asked = shadowOf(activity).lastRequestedPermission
        // Grants line up with the requested permissions by position, as in the system callback.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, grants)
        idleUntil { result.isCompleted }
        return result.getCompleted()
    }

    @Test
    fun thePermissionRouteReturnsWhetherThePermissionWasGranted() {
        assertEquals(true, answer<Boolean>(RequestPermissionAction(CAMERA), PERMISSION_GRANTED))
    }

    @Test
    fun theMultiplePermissionsRouteReturnsEachAnswer() {
        // CAMERA gets the first grant and ACCESS_FINE_LOCATION the second, giving true and false.
        val answers = answer<Map<String, Boolean>>(RequestMultiplePermissionsAction(listOf(CAMERA, ACCESS_FINE_LOCATION)), PERMISSION_GRANTED, PERMISSION_DENIED)
        assertEquals(mapOf(CAMERA to true, ACCESS_FINE_LOCATION to false), answers)
    }

    @Test
    fun theAppDetailsRouteReturnsTheSettingsScreensResult() {
        controller.start().resume()
        val result = launchForResult<ActivityResult>(StartAppDetailsSettingsAction) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.action)
        // The settings intent targets this app by a package: URI.
        assertEquals("package:" + app.packageName, started.intent.dataString)

        // A cancel with no data still completes the route, with an ActivityResult carrying
        // RESULT_CANCELED.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        idleUntil { result.isCompleted }
        assertEquals(Activity.RESULT_CANCELED, result.getCompleted().resultCode)
    }

    @Test
    fun anActionThatNoRouteHandlesIsRefused() {
        // The activity is only constructed in this test; both calls fail on route lookup. A bare
        // StartVertifiAction has no launch route, and ShowSupportAction has a launch route but no
        // result route.
        val widget = assertThrows(IllegalArgumentException::class.java) { runBlocking { service.launch(StartVertifiAction()) } }
        assertTrue(widget.message!!.startsWith("Must include route that handles action"))
        val forResult = assertThrows(IllegalArgumentException::class.java) { runBlocking { service.launchForResult<Any, Any>(ShowSupportAction) } }
        assertEquals("Must include activity result route that handles action $ShowSupportAction", forResult.message)
    }
}
