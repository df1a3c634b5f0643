/*
 * Shows DatePickerDialogFragment on a bare FragmentActivity under Robolectric. The test then reads
 * the DatePickerDialog it opened to check that the earliest day is now and that the preselected
 * day is today.
 */
package com.nortaria.mobile.common.fragment

import android.app.DatePickerDialog
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DatePickerDialogFragmentTest {
    @Test
    fun noDayBeforeTodayCanBePicked() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Clock readings before the show and after it bracket minDate, so minDate must be taken
        // from the current time while the dialog is made.
        val before = System.currentTimeMillis()
        DatePickerDialogFragment().apply { onDateSetListener = DatePickerDialog.OnDateSetListener { _, _, _, _ -> } }
            .show(activity.supportFragmentManager, "date")
        // Runs the pending fragment transaction so the dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker
        assertTrue(picker.minDate >= before)
        assertTrue(picker.minDate <= System.currentTimeMillis())
        // The preselected year, month and day must match today's date in the default time zone.
        val shown = Calendar.getInstance()
        assertTrue(picker.year == shown.get(Calendar.YEAR) && picker.month == shown.get(Calendar.MONTH)
            && picker.dayOfMonth == shown.get(Calendar.DAY_OF_MONTH))
    }
}
