/*
 * Walks DigitalIdService through enrollment and verification requests against the rig's back end,
 * logged in before each test. The back end keeps state within a test: no device is enrolled at
 * first, enroll adds channel-1, and a request can be decided once. convertToModel maps each wire
 * status to the model enum the tests compare. Refusals come back as HTTP codes on the Response
 * rather than as exceptions.
 */
package com.nortaria.api.digitalid

import com.nortaria.api.ApiRig
import com.nortaria.api.ApiRig.Companion.CLIENT_ID
import com.nortaria.api.ApiRig.Companion.CLIENT_SECRET
import com.nortaria.api.digitalid.model.DigitalIdEnrollmentStatusModel
import com.nortaria.api.digitalid.model.DigitalIdVerificationStatusModel
import com.nortaria.api.digitalid.model.convertToModel
import com.nortaria.api.oauth.OauthGenerateTokenUseCase
import com.nortaria.api.oauth.OauthRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DigitalIdServiceTest {
    private val rig = ApiRig()
    private val service = rig.service<DigitalIdService>()

    @Before
    fun logIn() = runBlocking {
        OauthGenerateTokenUseCase(OauthRepository(rig.oauthService, rig.app))(CLIENT_ID, CLIENT_SECRET, rig.grantCode())
        // Makes the method return void, as JUnit requires of @Before methods.
        Unit
    }

    @After
    fun tearDown() = rig.shutdown()

    @Test
    fun enrollmentAndRequestStatus() = runBlocking {
        assertEquals(emptyList<Any>(), service.getDevices().body()!!.devices)
        assertEquals(DigitalIdEnrollmentStatusModel.Enrolled, service.enroll("channel-1").body()!!.enrollmentStatus!!.convertToModel())
        assertEquals(DigitalIdEnrollmentStatusModel.Enrolled, service.getDevices().body()!!.devices!!.single { it.id == "channel-1" }.enrollmentStatus.convertToModel())
        // The single request for channel-1 is still Sent before it is accepted.
        val request = service.getRequests("channel-1", null, null, null, null).body()!!.single().convertToModel()
        assertEquals(DigitalIdVerificationStatusModel.Sent, request.verificationStatus)
        assertEquals(2026, request.dateCreated.year)
        // Accepting changes the stored request, so fetching it by id afterwards also gives
        // Approved.
        assertEquals(DigitalIdVerificationStatusModel.Approved, service.acceptRequest("req-1", "channel-1").body()!!.status.convertToModel())
        assertEquals(DigitalIdVerificationStatusModel.Approved, service.getRequest("req-1").body()!!.convertToModel().verificationStatus)
    }

    @Test
    fun decidedRequestAndUnenrolledDeviceAreRefused() = runBlocking {
        // Deciding from a device not yet enrolled is refused with 403.
        assertEquals(403, service.denyRequest("req-1", "channel-1").code())
        service.enroll("channel-1")
        assertEquals(DigitalIdVerificationStatusModel.Denied, service.denyRequest("req-1", "channel-1").body()!!.status.convertToModel())
        // A request already denied cannot then be accepted: 409.
        assertEquals(409, service.acceptRequest("req-1", "channel-1").code())
        // Unenroll returns the device's new status in its body.
        assertEquals(DigitalIdEnrollmentStatusModel.UnEnrolled, service.unenroll("channel-1").body()!!.enrollmentStatus!!.convertToModel())
    }
}
