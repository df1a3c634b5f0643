/*
 * Clicks the twelve numpad keys in the order 0 to 9, 00, back. The listener must receive exactly
 * NumpadButton.values() in that order, so the enum's declared order has to match the click order.
 */
package com.zennolor.android.iris.numpad

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zennolor.android.iris.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IrisNumpadViewTest {
    @Test
    fun everyKeyPressReachesTheListenerAsItsButton() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Never attached to the activity; the key views are found in the numpad's own hierarchy.
        val numpad = IrisNumpadView(activity, Robolectric.buildAttributeSet().build())
        val pressed = mutableListOf<NumpadButton>()
        numpad.onNumpadPressListener = { pressed += it }

        listOf(
            R.id.numpad_0, R.id.numpad_1, R.id.numpad_2, R.id.numpad_3, R.id.numpad_4, R.id.numpad_5,
            R.id.numpad_6, R.id.numpad_7, R.id.numpad_8, R.id.numpad_9, R.id.numpad_00, R.id.numpad_back
        ).forEach { numpad.findViewById<View>(it).performClick() }

        assertEquals(NumpadButton.values().toList(), pressed)
    }
}
