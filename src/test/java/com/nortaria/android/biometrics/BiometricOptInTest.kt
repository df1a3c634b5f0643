package com.nortaria.android.biometrics

import androidx.core.view.isVisible
import com.nortaria.android.presentation.Screen
import com.nortaria.android.user.data.UserRepository
import com.nortaria.android.user.data.model.BiometricPermission
import com.nortaria.mobile.orb.databinding.BiometricOptInActivityBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BiometricOptInTest {
    private val screen = Screen()
    private val users = UserRepository.getInstance(screen.activity)
    private val presenter = BiometricOptInPresenter(users)
    private lateinit var binding: BiometricOptInActivityBinding

    @Before
    fun show() {
        users.reset()
        screen.bind(presenter) { activity ->
            binding = BiometricOptInActivityBinding.inflate(activity.layoutInflater)
            activity.setContentView(binding.root)
            BiometricOptInUiBinder(binding)
        }
    }

    @Test
    fun enrollGrantsBiometricLogInThenAcknowledgeCloses() {
        assertTrue(binding.optingGroup.isVisible)
        binding.enroll.performClick()
        screen.until("the acknowledgement") { binding.acknowledgingGroup.isVisible }
        assertFalse(binding.optingGroup.isVisible)
        assertEquals(BiometricPermission.GRANTED, users.userStatus().biometricPermission())
        assertFalse(users.shouldShowBioOptIn())

        binding.acknowledge.performClick()
        screen.until("finish") { presenter.viewEvents.tryReceive().getOrNull() == BiometricOptInPresenter.ViewEvent.Finish }
    }

    @Test
    fun skipClosesAndTheThirdSkipStopsTheOffer() {
        repeat(2) {
            binding.skip.performClick()
            screen.until("finish") { presenter.viewEvents.tryReceive().getOrNull() == BiometricOptInPresenter.ViewEvent.Finish }
        }
        assertTrue(users.shouldShowBioOptIn())
        binding.skip.performClick()
        screen.until("the third denial") { !users.shouldShowBioOptIn() }
        assertEquals(BiometricPermission.DENIED, users.userStatus().biometricPermission())
    }
}
