/*
 * Checks the camera instruction screen for each side of a check, opened with the
 * `VIP_INTENT_EXTRA_DEPOSIT_ISFRONT` extra. The "do not show" checkbox writes a per-side flag to
 * the default shared preferences. A reopened screen reads that flag back into the checkbox.
 * Continue finishes with `VIP_PICTURE_TAKEN_RESULT_CODE`, while leaving by back sets no result.
 */
package com.nortaria.mobile.widgets.remotedeposit

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.preference.PreferenceManager
import android.widget.CheckBox
import android.widget.ImageView
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.widgets.remotedeposit.vertifi.VIPConstants
import com.nortaria.mobile.widgets.remotedeposit.vertifi.activities.CameraInstructionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraInstructionActivityTest {
    /**
     * The app's default preferences are where the screen stores its per-side "show instruction"
     * flags.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    private fun open(isFront: Boolean) = Robolectric.buildActivity(CameraInstructionActivity::class.java,
        Intent().putExtra(VIPConstants.VIP_INTENT_EXTRA_DEPOSIT_ISFRONT, isFront)).setup().get()

    @Test
    fun instructionsAreShownThenSkippedOnContinue() {
        val front = open(true)
        assertEquals("Front of check", front.title)
        val image = front.findViewById<ImageView>(R.id.imageInstruction)
        // The front side's animation has one frame, against three for the back below.
        assertEquals(1, (image.drawable as AnimationDrawable).numberOfFrames)
        val doNotShow = front.findViewById<CheckBox>(R.id.checkDoNotShow)
        assertFalse(doNotShow.isChecked)

        doNotShow.performClick()
        // Ticking on the front clears only the front flag. The back flag still reads `true`.
        assertFalse(prefs.getBoolean(VIPConstants.VIP_PREFERENCE_DEPOSIT_SHOW_FRONT_INSTRUCTION, true))
        assertTrue(prefs.getBoolean(VIPConstants.VIP_PREFERENCE_DEPOSIT_SHOW_BACK_INSTRUCTION, true))
        front.findViewById<android.view.View>(R.id.buttonContinue).performClick()
        assertTrue(front.isFinishing)
        assertEquals(VIPConstants.VIP_PICTURE_TAKEN_RESULT_CODE, shadowOf(front).resultCode)

        // A new front screen starts ticked, since it reads the stored flag.
        assertTrue(open(true).findViewById<CheckBox>(R.id.checkDoNotShow).isChecked)
    }

    @Test
    fun backShowsThreeFramesAndLeavingWithoutContinueGivesNoResult() {
        val back = open(false)
        assertEquals("Back of check", back.title)
        assertEquals(3, (back.findViewById<ImageView>(R.id.imageInstruction).drawable as AnimationDrawable).numberOfFrames)
        back.findViewById<CheckBox>(R.id.checkDoNotShow).performClick()
        // Two clicks tick and untick, leaving the box clear again.
        back.findViewById<CheckBox>(R.id.checkDoNotShow).performClick()
        // With `false` as the default, reading `true` shows the back flag was written as `true`
        // after the untick.
        assertTrue(prefs.getBoolean(VIPConstants.VIP_PREFERENCE_DEPOSIT_SHOW_BACK_INSTRUCTION, false))
        back.onBackPressed()
        // 0 is `RESULT_CANCELED`: no result was set before the screen closed.
        assertEquals(0, shadowOf(back).resultCode)
    }
}
