package com.nortaria.mobile.common.settings.digitalid

import android.view.View
import android.widget.TextView
import com.nortaria.android.app.configuration.Configuration
import com.nortaria.android.app.configuration.FraudReportingMethod
import com.nortaria.android.digitalid.DigitalIdRig
import com.nortaria.android.notifications.NotificationManager
import com.nortaria.android.presentation.Screen
import com.nortaria.android.user.data.UserRepository
import com.nortaria.api.DataResult
import com.nortaria.api.digitalid.model.DigitalIdEnrollmentStatusModel
import com.nortaria.iris.button.IrisButton
import com.nortaria.iris.switchiris.IrisSwitch
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.databinding.DigitalIdSettingsActivityBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DigitalIdSettingsTest {
    private val rig = DigitalIdRig()
    private val screen = Screen()
    private lateinit var binding: DigitalIdSettingsActivityBinding

    @After
    fun tearDown() = rig.api.shutdown()

    private fun open() {
        shadowOf(screen.activity.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(true)
        val presenter = DigitalIdSettingsPresenter(
            Configuration(fraudReportingMethod = FraudReportingMethod.MessageCenter), rig.repository,
            UserRepository.getInstance(screen.activity), NotificationManager(screen.activity, screen.activity)
        )
        screen.bind(presenter) { activity ->
            binding = DigitalIdSettingsActivityBinding.inflate(activity.layoutInflater)
            activity.setContentView(binding.root)
            DigitalIdSettingsUiBinder(binding, activity, activity)
        }
    }

    /** Lays the list out and finds a row's view in it, or null when no row shows it. */
    private fun <T : View> row(id: Int): T? = binding.digitalIdSettingsRecyclerView.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        findViewById<T>(id)
    }

    private fun requestRows() = binding.digitalIdSettingsRecyclerView.run {
        row<View>(R.id.digital_id_settings_enable_switch)
        (0 until childCount).count { getChildAt(it).findViewById<View>(R.id.digital_id_settings_activity_requestor) != null }
    }

    private fun switch() = row<IrisSwitch>(R.id.digital_id_settings_enable_switch)!!

    @Test
    fun enablingListsTheRequestsAPageAtATime() {
        repeat(11) { rig.api.backend.sendDigitalIdRequest("Agent$it", "SENT") }
        open()
        screen.until("the enrollment status") { binding.digitalIdSettingsRecyclerView.visibility == View.VISIBLE && !switch().isChecked }
        assertEquals(0, requestRows())

        switch().isChecked = true
        screen.until("enrollment") { rig.call { getEnrollmentStatus() } == DataResult.Success(DigitalIdEnrollmentStatusModel.Enrolled) }
        screen.controller.pause().resume()
        screen.until("the first page") { requestRows() == 10 }
        assertEquals(View.VISIBLE, row<IrisButton>(R.id.digital_id_settings_load_more_button)!!.visibility)

        row<IrisButton>(R.id.digital_id_settings_load_more_button)!!.performClick()
        screen.until("the short last page") { requestRows() == 12 }
        assertTrue(row<IrisButton>(R.id.digital_id_settings_load_more_button)?.visibility != View.VISIBLE)
    }

    @Test
    fun anUnenrolledDevicesRefusedListShowsAsNoActivity() {
        open()
        screen.until("the enrollment status") { binding.digitalIdSettingsRecyclerView.visibility == View.VISIBLE }
        assertFalse(switch().isChecked)
        assertNull(row<View>(R.id.digital_id_settings_activity_empty_view_msg))
        assertEquals(0, requestRows())
        val activityError = screen.activity.getString(R.string.digital_id_settings_activity_error_message, "\u0000").substringBefore('\u0000')
        val messages = binding.digitalIdSettingsRecyclerView.run { (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.iris_notification_message)?.text?.toString() } }
        assertFalse(messages.any { it.startsWith(activityError) })
    }

    @Test
    fun aRefusedEnrollmentRollsTheSwitchBackAndSaysSo() {
        open()
        screen.until("the enrollment status") { binding.digitalIdSettingsRecyclerView.visibility == View.VISIBLE }
        rig.api.shutdown()
        switch().isChecked = true
        val message = screen.activity.getString(R.string.digital_id_settings_enable_error_message, screen.activity.getString(R.string.digital_id_name))
        screen.until("the error row") { row<TextView>(R.id.iris_notification_message)?.text?.toString() == message }
        assertFalse(switch().isChecked)
    }
}
