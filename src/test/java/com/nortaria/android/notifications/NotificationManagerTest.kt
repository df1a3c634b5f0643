/*
 * Drives the app's NotificationManager against a Robolectric ComponentActivity and checks the
 * result it reports as the activity's lifecycle moves. Each test sets the platform's notification
 * switch through the shadow of the system NotificationManager. It then starts enableNotifications
 * in a coroutine that runs at once up to its first suspension. Next it pauses, resumes or destroys
 * the activity to stand for the member leaving for settings and coming back. The result is read
 * with getCompleted, which throws if the coroutine has not finished, so each assertion also proves
 * the call ended at that lifecycle step.
 */
package com.nortaria.android.notifications

import android.app.Activity
import android.provider.Settings
import androidx.activity.ComponentActivity
import com.nortaria.android.notifications.NotificationManager.EnableResult
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class NotificationManagerTest {
    private val controller: ActivityController<ComponentActivity> = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * Shadow of the platform notification service; setNotificationsEnabled on it flips the switch
     * that the code under test reads.
     */
    private val system = shadowOf(activity.getSystemService(android.app.NotificationManager::class.java))

    /**
     * Unconfined with UNDISPATCHED runs the body on the test thread up to its first suspension
     * before returning, so any settings screen has already been started when enable() returns.
     * GlobalScope keeps a pending call from holding up the test.
     */
    private fun enable(): Deferred<EnableResult> =
        GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            NotificationManager(activity, activity).enableNotifications()
        }

    @Test
    fun enablingOpensTheAppsNotificationSettingsAndReportsTheChoiceOnReturn() {
        system.setNotificationsEnabled(false)
        val result = enable()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(activity.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        // The result stays pending while the member is away in settings.
        assertFalse(result.isCompleted)

        // Pause then resume stands for leaving to settings and coming back; the switch is flipped
        // between the two, so the resume reads it as on.
        controller.pause()
        system.setNotificationsEnabled(true)
        controller.resume()
        assertEquals(EnableResult.Enabled, result.getCompleted())
    }

    @Test
    fun alreadyEnabledNotificationsOpenNoSettings() {
        system.setNotificationsEnabled(true)
        assertEquals(EnableResult.Enabled, enable().getCompleted())
        // nextStartedActivity is null when nothing was started, so no settings screen opened.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun returningWithoutEnablingOrLeavingForGoodIsReported() {
        system.setNotificationsEnabled(false)
        val declined = enable()
        controller.pause().resume()
        assertEquals(EnableResult.DidNotEnableResult, declined.getCompleted())

        val left = enable()
        // Destroying the activity while the call waits completes it with UnexpectedResult instead
        // of leaving it pending.
        controller.pause().stop().destroy()
        assertEquals(EnableResult.UnexpectedResult, left.getCompleted())
    }
}
