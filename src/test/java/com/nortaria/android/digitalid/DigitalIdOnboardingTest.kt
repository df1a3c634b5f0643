package com.nortaria.android.digitalid

import android.provider.Settings
import com.nortaria.android.digitalid.onboarding.DigitalIdOnboardingPresenter
import com.nortaria.android.digitalid.onboarding.DigitalIdOnboardingUiBinder
import com.nortaria.android.notifications.NotificationManager
import com.nortaria.android.presentation.Screen
import com.nortaria.android.user.data.UserRepository
import com.nortaria.android.util.BaseFragment
import com.nortaria.api.DataResult
import com.nortaria.api.digitalid.model.DigitalIdEnrollmentStatusModel
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.databinding.DigitalIdOnboardingActivityBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DigitalIdOnboardingTest {
    class Host : BaseFragment()

    private val rig = DigitalIdRig()
    private val screen = Screen()
    private val system = shadowOf(screen.activity.getSystemService(android.app.NotificationManager::class.java))
    private val users = UserRepository.getInstance(screen.activity)
    private lateinit var binding: DigitalIdOnboardingActivityBinding
    private lateinit var presenter: DigitalIdOnboardingPresenter

    @After
    fun tearDown() = rig.api.shutdown()

    private fun open(notificationsOn: Boolean) {
        system.setNotificationsEnabled(notificationsOn)
        users.showDigitalIdOnboarding(true)
        val host = Host()
        screen.activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        presenter = DigitalIdOnboardingPresenter(rig.repository, users, NotificationManager(screen.activity, host))
        screen.bind(presenter) { activity ->
            binding = DigitalIdOnboardingActivityBinding.inflate(activity.layoutInflater)
            activity.setContentView(binding.root)
            DigitalIdOnboardingUiBinder(binding, host)
        }
    }

    private fun title() = binding.digitalIdOnboardingTitle.text.toString()
    private fun text(id: Int) = screen.activity.getString(id)
    private fun finished() = presenter.viewEvents.tryReceive().getOrNull() == DigitalIdOnboardingPresenter.ViewEvent.Finish

    @Test
    fun enrollTurnsDigitalIdOnAndDoneCloses() {
        open(notificationsOn = true)
        assertEquals(text(R.string.digital_id_onboarding_offer_title), title())
        binding.digitalIdOnboardingPrimaryButton.performClick()
        screen.until("the success screen") { title() == text(R.string.digital_id_onboarding_success_title) }
        assertEquals(DataResult.Success(DigitalIdEnrollmentStatusModel.Enrolled), rig.call { getEnrollmentStatus() })
        assertFalse(users.shouldShowDigitalIdOnboarding())
        binding.digitalIdOnboardingPrimaryButton.performClick()
        screen.until("finish") { finished() }
    }

    @Test
    fun withNotificationsOffEnrollOpensTheirSettingsAndEnrollsOnReturn() {
        open(notificationsOn = false)
        binding.digitalIdOnboardingPrimaryButton.performClick()
        screen.until("the notifications offer") { title() == text(R.string.digital_id_onboarding_notifications_title) }
        binding.digitalIdOnboardingPrimaryButton.performClick()
        screen.until("the settings screen") { shadowOf(screen.activity).nextStartedActivity?.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS }

        screen.controller.pause()
        system.setNotificationsEnabled(true)
        screen.controller.resume()
        screen.until("the success screen") { title() == text(R.string.digital_id_onboarding_success_title) }
        assertEquals(DataResult.Success(DigitalIdEnrollmentStatusModel.Enrolled), rig.call { getEnrollmentStatus() })
    }

    @Test
    fun remindMeKeepsTheOfferAndClosingDropsIt() {
        open(notificationsOn = true)
        binding.digitalIdOnboardingSecondaryButton.performClick()
        screen.until("finish") { finished() }
        assertTrue(users.shouldShowDigitalIdOnboarding())

        binding.digitalIdOnboardingClose.performClick()
        screen.until("finish") { finished() }
        assertFalse(users.shouldShowDigitalIdOnboarding())
        assertEquals(DataResult.Success(DigitalIdEnrollmentStatusModel.UnEnrolled), rig.call { getEnrollmentStatus() })
    }
}
