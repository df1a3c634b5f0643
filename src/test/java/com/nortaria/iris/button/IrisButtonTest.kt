/*
 * Robolectric tests for IrisButton's isLoading switch. Turning it on puts in the loadingText
 * attribute and an end-gravity loader icon. Turning it off brings back the original text, no icon
 * and start gravity. The second test checks the loader's colour when the icon tint gives none for
 * loading.
 */
package com.nortaria.iris.button

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.SimpleColorFilter
import com.google.android.material.button.MaterialButton
import com.nortaria.iris.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IrisButtonTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun loadingShowsTheLoadingTextAndLoaderAndRestoresTheButtonAfter() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.text, "Pay")
            .addAttribute(R.attr.loadingText, "Paying")
            .build()
        val button = IrisButton(activity, attrs)

        button.isLoading = true
        // The repeated assignment checks that loading twice still restores "Pay" below, not the
        // loading text.
        button.isLoading = true
        assertEquals("Paying", button.text.toString())
        assertEquals(MaterialButton.ICON_GRAVITY_END, button.iconGravity)
        assertNotNull(button.icon)

        button.isLoading = false
        assertEquals("Pay", button.text.toString())
        assertNull(button.icon)
        assertEquals(MaterialButton.ICON_GRAVITY_START, button.iconGravity)
    }

    @Test
    fun theLoaderIsWhiteWhenTheIconTintHasNoColorForLoading() {
        val button = IrisButton(activity)
        // The tint defines a colour for state_enabled alone. The expected white filter shows that
        // the loader falls back to white when the tint has no colour to give it.
        button.iconTint = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled)), intArrayOf(Color.BLUE))

        button.isLoading = true
        assertEquals(SimpleColorFilter(Color.WHITE), button.icon.colorFilter)
    }
}
