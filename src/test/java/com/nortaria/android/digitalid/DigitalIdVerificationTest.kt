package com.nortaria.android.digitalid

import android.view.View
import com.nortaria.android.app.configuration.Configuration
import com.nortaria.android.app.configuration.FraudReportingMethod
import com.nortaria.android.digitalid.verification.DigitalIdVerificationPresenter
import com.nortaria.android.digitalid.verification.DigitalIdVerificationPresenter.ViewEvent
import com.nortaria.android.digitalid.verification.DigitalIdVerificationUiBinder
import com.nortaria.android.presentation.Screen
import com.nortaria.api.DataResult
import com.nortaria.api.digitalid.model.DigitalIdVerificationStatusModel
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.databinding.DigitalIdVerificationFragmentBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DigitalIdVerificationTest {
    private val rig = DigitalIdRig()
    private val screen = Screen()
    private lateinit var binding: DigitalIdVerificationFragmentBinding
    private lateinit var presenter: DigitalIdVerificationPresenter

    @Before
    fun enroll() {
        rig.call { enroll() }
    }

    @After
    fun tearDown() = rig.api.shutdown()

    private fun open(requestId: String, method: FraudReportingMethod = FraudReportingMethod.None) {
        presenter = DigitalIdVerificationPresenter(Configuration(fraudReportingMethod = method), rig.repository, requestId)
        screen.bind(presenter) { activity ->
            binding = DigitalIdVerificationFragmentBinding.inflate(activity.layoutInflater)
            activity.setContentView(binding.root)
            DigitalIdVerificationUiBinder(binding, null)
        }
    }

    private fun title() = binding.verificationTitle.text.toString()
    private fun text(id: Int, name: String = "Sam") = screen.activity.getString(id, name)
    private fun status(id: String) = (rig.call { getRequest(id) } as DataResult.Success).data.verificationStatus

    @Test
    fun approvingARequestVerifiesTheMember() {
        val id = rig.api.backend.sendDigitalIdRequest("Sam", "SENT")
        open(id)
        screen.until("the request") { title() == text(R.string.digital_id_verification_request_title) }
        binding.primaryButton.performClick()
        screen.until("approval") { title() == text(R.string.digital_id_verification_approved_title) }
        assertEquals(DigitalIdVerificationStatusModel.Approved, status(id))
        binding.secondaryButton.performClick()
        screen.until("settings") { presenter.viewEvents.tryReceive().getOrNull() == ViewEvent.OpenDigitalIdSettings }
    }

    @Test
    fun denyingThenReportingFraudCallsTheConfiguredNumber() {
        val id = rig.api.backend.sendDigitalIdRequest("Sam", "SENT")
        open(id, FraudReportingMethod.Phone("8005550100"))
        screen.until("the request") { title() == text(R.string.digital_id_verification_request_title) }
        binding.secondaryButton.performClick()
        screen.until("the denial") { title() == text(R.string.digital_id_verification_denied_title) }
        assertEquals(DigitalIdVerificationStatusModel.Denied, status(id))
        binding.secondaryButton.performClick()
        screen.until("the dialer") { presenter.viewEvents.tryReceive().getOrNull() == ViewEvent.OpenDialer("8005550100") }
    }

    @Test
    fun anExpiredRequestReportsFraudThroughTheMessageCenter() {
        open(rig.api.backend.sendDigitalIdRequest("Sam", "EXPIRED"), FraudReportingMethod.MessageCenter)
        screen.until("the expired request") { title() == text(R.string.digital_id_verification_expired_title) }
        assertEquals(View.VISIBLE, binding.secondaryButton.visibility)
        binding.secondaryButton.performClick()
        screen.until("the message center") { presenter.viewEvents.tryReceive().getOrNull() == ViewEvent.OpenMessageCenter }
    }

    @Test
    fun anUnknownRequestShowsTheErrorAndOnlyCloses() {
        open("req-404")
        screen.until("the error") { title() == text(R.string.digital_id_verification_error_title) }
        assertEquals(View.GONE, binding.secondaryButton.visibility)
        binding.primaryButton.performClick()
        screen.until("finish") { presenter.viewEvents.tryReceive().getOrNull() == ViewEvent.Finish }
    }
}
