/*
 * Stores a 60 by 28 PNG in the back image of DepositModel's shared instance and expects it back
 * byte for byte, with its bounds. It then counts result names, DateUsability as a warning and
 * TooDark and FramingError as errors. Last, it expects clearImage to empty the image, its bounds
 * and both counts.
 */
package com.nortaria.mobile.widgets.remotedeposit

import android.graphics.Bitmap
import android.graphics.Rect
import com.nortaria.mobile.widgets.remotedeposit.vertifi.VIPApplication
import com.nortaria.mobile.widgets.remotedeposit.vertifi.model.DepositModel
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DepositImageTest {
    @Test
    fun storedImageKeepsItsSizeAndResultsSplitIntoErrorsAndWarnings() {
        VIPApplication.init(RuntimeEnvironment.getApplication())
        val image = DepositModel.sharedInstance().item.backImage
        // PNG is lossless, so the quality of 100 is ignored; the blank ARGB bitmap still encodes
        // its 60 by 28 size.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(60, 28, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

        image.setImage(png)
        assertTrue(image.isImagePresent)
        assertEquals(Rect(0, 0, 60, 28), image.imageRect)
        assertArrayEquals(png, image.imageDataSync)

        image.addResult("DateUsability")
        assertFalse(image.hasErrors())
        assertTrue(image.hasWarnings())
        image.addResult("TooDark")
        image.addResult("FramingError")
        assertEquals(2, image.countErrors())
        assertEquals(1, image.countWarnings())

        image.clearImage()
        assertFalse(image.isImagePresent)
        assertEquals(Rect(), image.imageRect)
        assertFalse(image.hasErrors() || image.hasWarnings())
    }
}
