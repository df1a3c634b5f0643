/*
 * Robolectric tests for IrisBottomSheetDialog, shown either built directly in code or through
 * IrisBottomSheetDialogFragment. A third test checks that the constructor throws when its
 * context's theme is a plain Material Components theme.
 */
package com.nortaria.iris.bottomsheet

import android.content.res.Configuration
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IrisBottomSheetDialogTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun dialogBuiltInCodeShowsItsContentAsABottomSheet() {
        val dialog = IrisBottomSheetDialog(activity)
        dialog.setContentView(TextView(activity).apply { text = "Report fraud" })
        dialog.show()

        assertTrue(dialog.isShowing)
        // The dialog looks up the sheet by the Material library's own id. Its first child being
        // the TextView shows that the content view sits inside the sheet.
        val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        assertNotNull(sheet)
        assertTrue((sheet as android.view.ViewGroup).getChildAt(0) is TextView)
    }

    @Test
    fun fragmentShowsAnIrisBottomSheetDialog() {
        val fragment = IrisBottomSheetDialogFragment()
        // showNow commits the fragment synchronously, so its dialog exists and is showing without
        // idling the looper.
        fragment.showNow(activity.supportFragmentManager, "sheet")

        assertTrue(fragment.dialog is IrisBottomSheetDialog)
        assertTrue(fragment.requireDialog().isShowing)
    }

    @Test
    fun aThemeWithoutTheIrisDialogThemeIsRefused() {
        // The wrapper gives a context whose theme is only Theme_MaterialComponents_Light, which
        // the constructor must refuse.
        val plain = ContextThemeWrapper(
            activity.createConfigurationContext(Configuration(activity.resources.configuration)),
            com.google.android.material.R.style.Theme_MaterialComponents_Light
        )
        assertThrows(UnsupportedOperationException::class.java) { IrisBottomSheetDialog(plain) }
    }
}
