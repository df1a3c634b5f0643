/*
 * Robolectric tests of the digital ID onboarding flow. open logs in, sets whether the system
 * allows notifications, flags the offer as due and lets Navigator start the screen. The tests then
 * drive the screen by button ids and wait on its title for each step. The result is checked both
 * in UserRepository's offer flag and in the settings screen's switch, which is how enrolment shows
 * to the member.
 */
package com.nortaria.android.digitalid

import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.nortaria.android.app.navigation.Navigator
import com.nortaria.android.digitalid.onboarding.DigitalIdOnboardingActivity
import com.nortaria.android.presentation.app
import com.nortaria.android.presentation.launch
import com.nortaria.android.presentation.logIn
import com.nortaria.android.presentation.started
import com.nortaria.android.presentation.until
import com.nortaria.android.user.data.UserRepository
import com.nortaria.mobile.common.settings.digitalid.DigitalIdSettingsScreen
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.StartTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class DigitalIdOnboardingTest {
    /**
     * Robolectric's NotificationManager shadow lets a test switch the system's notification
     * permission on and off, including while the screen is paused.
     */
    private val system = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
    private val users = UserRepository.getInstance(app)
    private lateinit var controller: ActivityController<DigitalIdOnboardingActivity>

    private fun open(notificationsOn: Boolean) {
        logIn()
        system.setNotificationsEnabled(notificationsOn)
        // Sets the offer as due on every call, so a second open in one test starts from a due
        // offer again.
        users.showDigitalIdOnboarding(true)
        Navigator.showDigitalIdOnboarding(app)
        // started() is the intent Navigator just fired; launch builds the onboarding activity from
        // it.
        controller = launch(started()!!)
    }

    private fun click(id: Int) = controller.get().findViewById<View>(id).performClick()
    /**
     * Waits until the title shows the given string, which is how each test knows which step the
     * screen is on.
     */
    private fun titled(id: Int) = until(app.getString(id)) {
        controller.get().findViewById<TextView>(R.id.digital_id_onboarding_title)?.text?.toString() == app.getString(id)
    }

    /**
     * Enrolment is read from a freshly loaded settings screen rather than from the onboarding
     * activity.
     */
    private fun enabledInSettings() = DigitalIdSettingsScreen().run { loaded(); switch().isChecked }

    @Test
    fun enrollTurnsDigitalIdOnAndDoneCloses() {
        open(notificationsOn = true)
        titled(R.string.digital_id_onboarding_offer_title)
        click(R.id.digital_id_onboarding_primary_button)
        titled(R.string.digital_id_onboarding_success_title)
        assertFalse(users.shouldShowDigitalIdOnboarding())
        click(R.id.digital_id_onboarding_primary_button)
        until("finish") { controller.get().isFinishing }
        assertTrue(enabledInSettings())
    }

    @Test
    fun withNotificationsOffEnrollOpensTheirSettingsAndEnrollsOnReturn() {
        open(notificationsOn = false)
        titled(R.string.digital_id_onboarding_offer_title)
        click(R.id.digital_id_onboarding_primary_button)
        titled(R.string.digital_id_onboarding_notifications_title)
        click(R.id.digital_id_onboarding_primary_button)
        // With notifications off, the primary button first leads to a notifications step and then
        // to the system's app notification settings.
        until("the settings screen") { started(controller.get())?.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS }

        // Pausing, turning notifications on and resuming stands for the member returning from
        // settings; the resume alone moves the screen to success.
        controller.pause()
        system.setNotificationsEnabled(true)
        controller.resume()
        titled(R.string.digital_id_onboarding_success_title)
        assertTrue(enabledInSettings())
    }

    @Test
    fun remindMeKeepsTheOfferAndClosingDropsIt() {
        open(notificationsOn = true)
        titled(R.string.digital_id_onboarding_offer_title)
        click(R.id.digital_id_onboarding_secondary_button)
        until("finish") { controller.get().isFinishing }
        assertTrue(users.shouldShowDigitalIdOnboarding())

        // open sets the flag back to due, so the false read after closing comes from the close
        // button itself.
        open(notificationsOn = true)
        titled(R.string.digital_id_onboarding_offer_title)
        click(R.id.digital_id_onboarding_close)
        until("finish") { controller.get().isFinishing }
        assertFalse(users.shouldShowDigitalIdOnboarding())
        assertFalse(enabledInSettings())
    }
}
