/*
 * Drives the digital ID verification bottom sheet against the test app's backend, which creates a
 * request for a named requester and returns its id. open either enrols the device through the
 * settings screen or only logs in, then starts the screen from the intent Navigator fires. Views
 * are looked up inside the bottom sheet's dialog, and each step is recognised by its title.
 */
package com.nortaria.android.digitalid

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.nortaria.android.app.navigation.Navigator
import com.nortaria.android.digitalid.verification.DigitalIdVerificationActivity
import com.nortaria.android.digitalid.verification.DigitalIdVerificationFragment
import com.nortaria.android.presentation.app
import com.nortaria.android.presentation.launch
import com.nortaria.android.presentation.logIn
import com.nortaria.android.presentation.started
import com.nortaria.android.presentation.until
import com.nortaria.mobile.common.settings.digitalid.DigitalIdSettingsActivity
import com.nortaria.mobile.common.settings.digitalid.DigitalIdSettingsScreen
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.StartTestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A request opened as a digitalId push opens it (Navigator.showDigitalIdVerification), on an enrolled device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class DigitalIdVerificationTest {
    private lateinit var activity: Activity

    private fun open(requestId: String, enrolled: Boolean = true) {
        // Unenrolled runs still log in, so the flow is reached with a session but without digital
        // ID turned on.
        if (enrolled) DigitalIdSettingsScreen().enable() else logIn()
        Navigator.showDigitalIdVerification(app, requestId)
        activity = launch<DigitalIdVerificationActivity>(started()!!).get()
    }

    /**
     * The sheet's views live in the dialog of the tagged DialogFragment, not in the activity's own
     * layout, so findViewById on the activity would not reach them.
     */
    private fun <T : View> view(id: Int): T = ((activity as DigitalIdVerificationActivity).supportFragmentManager
        .findFragmentByTag(DigitalIdVerificationFragment.DIGITAL_ID_VERIFICATION_BOTTOM_SHEET_FRAGMENT) as DialogFragment).dialog!!.findViewById(id)

    /**
     * Titles are formatted with the requester's name, so "Sam" must match the name given to
     * sendDigitalIdRequest.
     */
    private fun titled(id: Int) = until(app.getString(id, "Sam")) { view<TextView>(R.id.verification_title).text.toString() == app.getString(id, "Sam") }

    @Test
    fun approvingARequestVerifiesTheMemberAndSettingsShowIt() {
        open(StartTestApp.backend.sendDigitalIdRequest("Sam", "SENT"))
        titled(R.string.digital_id_verification_request_title)
        view<View>(R.id.primary_button).performClick()
        titled(R.string.digital_id_verification_approved_title)
        view<View>(R.id.secondary_button).performClick()
        // On the approved step the secondary button leads to the digital ID settings screen.
        until("settings") { started(activity)?.component?.className == DigitalIdSettingsActivity::class.java.name }
    }

    @Test
    fun denyingThenReportingFraudClosesWhenNoMethodIsConfigured() {
        val id = StartTestApp.backend.sendDigitalIdRequest("Sam", "SENT")
        open(id)
        titled(R.string.digital_id_verification_request_title)
        view<View>(R.id.secondary_button).performClick()
        titled(R.string.digital_id_verification_denied_title)
        // Reporting fraud from the denied step just finishes the screen, since no reporting method
        // is set up.
        view<View>(R.id.secondary_button).performClick()
        until("finish") { activity.isFinishing }
        // The same id, opened again without enrolment, goes straight to the denied title, so the
        // backend keeps the request's denial.
        open(id, enrolled = false)
        titled(R.string.digital_id_verification_denied_title)
    }

    @Test
    fun anUnknownRequestShowsTheErrorAndOnlyCloses() {
        // The backend has no request under this id.
        open("req-404", enrolled = false)
        titled(R.string.digital_id_verification_error_title)
        // The error step offers only the primary button, and that button closes the screen.
        assertEquals(View.GONE, view<View>(R.id.secondary_button).visibility)
        view<View>(R.id.primary_button).performClick()
        until("finish") { activity.isFinishing }
    }
}
