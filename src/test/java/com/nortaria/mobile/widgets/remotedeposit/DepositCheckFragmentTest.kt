/*
 * Tests remote check deposit from the drawer's "Deposit a check" form through the camera screen
 * and back. `openCamera` taps a side's image and builds `VertifiCameraActivity` from the started
 * intent. It passes the instruction screen if it appears, then hands the preview a surface and
 * waits for the camera's overlay. `shoot` puts a generated JPEG in `rawImage` and calls
 * `onPictureTaken`, and the camera's result is fed back to the form. The tests check the colour
 * JPEG and cropped black-and-white PNG stored on `DepositModel`, the memo counter, the no-check
 * framing error and the failed-focus toast.
 */
package com.nortaria.mobile.widgets.remotedeposit

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.nortaria.mobile.common.activity.WidgetActivity
import com.nortaria.android.presentation.fromDrawer
import com.nortaria.android.presentation.launch
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.StartTestApp
import com.nortaria.mobile.widgets.remotedeposit.vertifi.VIPConstants
import com.nortaria.mobile.widgets.remotedeposit.vertifi.activities.CameraInstructionActivity
import com.nortaria.mobile.widgets.remotedeposit.vertifi.activities.VertifiCameraActivity
import com.nortaria.mobile.widgets.remotedeposit.vertifi.model.DepositModel
import com.nortaria.mobile.widgets.remotedeposit.vertifi.views.CameraPreview
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers.getField

/** The deposit form opened from the drawer in the app (StartTestApp), its check captured through the camera screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class DepositCheckFragmentTest {
    /**
     * Polls up to 1500 times, 10 ms apart after draining the main looper, so a condition has about
     * 15 seconds to become true before the test fails.
     */
    private fun await(check: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun openForm(): WidgetActivity = launch<WidgetActivity>(fromDrawer("Deposit a check")).get()

    /** A photo of a light check on a dark table, or of the bare table. */
    private fun photo(check: Boolean): ByteArray {
        // A 440×300 dark frame; with `check` a light 308×120 rectangle sits at its centre, the
        // size the cropped image is checked against.
        val bitmap = Bitmap.createBitmap(440, 300, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(40, 40, 40))
            if (check) drawRect(66f, 90f, 374f, 210f, Paint().apply { color = Color.rgb(230, 230, 210) })
        }
        // Compressed as JPEG at quality 90, in the byte form the camera screen receives.
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    /** Opens the camera from the form's image of a side and gives its preview a surface, as the device does. */
    private fun openCamera(form: WidgetActivity, side: Int): Pair<Intent, VertifiCameraActivity> {
        form.findViewById<View>(side).performClick()
        val intent = shadowOf(form).nextStartedActivityForResult.intent
        val camera = Robolectric.buildActivity(VertifiCameraActivity::class.java, intent).setup().get()
        val instructions = shadowOf(camera).nextStartedActivityForResult
        // The instruction screen is requested only while its flag is set. Ticking "do not show"
        // here means the next side's camera skips it.
        if (instructions != null) {
            // The instructions come first; "do not show again" and continue skip them from then on
            val screen = Robolectric.buildActivity(CameraInstructionActivity::class.java, instructions.intent).setup().get()
            screen.findViewById<View>(R.id.checkDoNotShow).performClick()
            screen.findViewById<View>(R.id.buttonContinue).performClick()
            // The instruction result is handed back to the camera as the system would when that
            // screen finishes.
            shadowOf(camera).receiveResult(instructions.intent, shadowOf(screen).resultCode, null)
        }
        val preview = camera.findViewById<CameraPreview>(R.id.cameraPreview)
        val holder = shadowOf(preview).fakeSurfaceHolder
        preview.surfaceCreated(holder)
        // Robolectric does not create a surface, so the preview is given the shadow's holder and a
        // 1100×500 size by hand.
        preview.surfaceChanged(holder, 0, 1100, 500)
        // The private `mOverlay` field is set only once the camera screen is ready for a shot, so
        // waiting for it avoids shooting too early.
        await { getField<Any?>(camera, "mOverlay") != null }
        return intent to camera
    }

    /** The preview hands the camera's photo to the screen, as its picture callback does. */
    private fun shoot(camera: VertifiCameraActivity, photo: ByteArray) {
        camera.rawImage = photo
        camera.onPictureTaken()
    }

    @Test
    fun frontAndBackCapturedAndReturnedToTheFormAndTheMemoCounted() {
        val form = openForm()
        // The front and back runs check their own `DepositModel` image.
        for ((side, image) in listOf(R.id.check_front_image to DepositModel.sharedInstance().item.frontImage, R.id.check_back_image to DepositModel.sharedInstance().item.backImage)) {
            val (intent, camera) = openCamera(form, side)
            shoot(camera, photo(check = true))
            await { camera.isFinishing }
            shadowOf(form).receiveResult(intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
            // Colour JPEG and black-and-white PNG, cut to the check
            assertEquals(listOf(0xFF, 0xD8), image.imageColorDataSync.take(2).map { it.toInt() and 0xFF })
            val bw = BitmapFactory.decodeByteArray(image.imageDataSync, 0, image.imageDataSync.size)
            // 0x89 is the first byte of the PNG signature.
            assertEquals(0x89, image.imageDataSync[0].toInt() and 0xFF)
            // The black-and-white image is cropped to about the drawn check, 308×120, within a few
            // pixels either way.
            assertTrue(bw.width in 300..312 && bw.height in 115..125)
            assertNotNull(form.findViewById<ImageView>(side).drawable)
        }

        val memo = form.findViewById<EditText>(R.id.deposit_memo)
        await { memo.visibility == View.VISIBLE }
        memo.setText("rent, March")
        // The counter shows the memo's length, 11 characters for "rent, March", over 34.
        assertEquals("11/34", form.findViewById<TextView>(R.id.deposit_memo_count).text.toString())
    }

    @Test
    fun aPhotoWithNoCheckAndAFailedFocusAreShown() {
        val (_, camera) = openCamera(openForm(), R.id.check_front_image)
        // A frame with no light rectangle fails detection, and the dialog shows the framing error
        // followed by the prompt to take a new photo.
        shoot(camera, photo(check = false))
        await { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(message, message.startsWith(camera.getString(R.string.FramingError)) && message.endsWith(camera.getString(R.string.take_new_photo)))

        // The preview's private `mCamera` is reached so its shadow can fire the autofocus
        // callback.
        val hardware = getField<Camera>(camera.findViewById<CameraPreview>(R.id.cameraPreview), "mCamera")
        camera.onTakePicture(null, 0)
        // Reporting autofocus as failed makes the screen show the focus-failed toast.
        shadowOf(hardware).invokeAutoFocusCallback(false, hardware)
        assertEquals(camera.getString(R.string.focus_failed), ShadowToast.getTextOfLatestToast())
    }
}
