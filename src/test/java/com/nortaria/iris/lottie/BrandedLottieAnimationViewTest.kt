/*
 * Robolectric test that BrandedLottieAnimationView paints a fill whose name carries a branded key
 * in the colour the activity theme resolves for R.attr.colorGuidance700. It builds a one-layer
 * composition from inline JSON and draws the view's drawable onto a recording Canvas. It then
 * compares the paint colour of every path drawn with the resolved theme attribute.
 */
package com.nortaria.iris.lottie

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieCompositionFactory
import com.nortaria.iris.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class BrandedLottieAnimationViewTest {
    // One red square whose fill carries a branded key
    private val json = """{"v":"5.7.4","fr":30,"ip":0,"op":30,"w":10,"h":10,"layers":[{"ty":4,"nm":"square",
        "ind":1,"ip":0,"op":30,"st":0,"ks":{"o":{"a":0,"k":100},"r":{"a":0,"k":0},"p":{"a":0,"k":[5,5]},
        "a":{"a":0,"k":[0,0]},"s":{"a":0,"k":[100,100]}},"shapes":[{"ty":"rc","nm":"rect","p":{"a":0,"k":[0,0]},
        "s":{"a":0,"k":[10,10]},"r":{"a":0,"k":0}},{"ty":"fl","nm":".colorBrandedGuidance700Fill",
        "c":{"a":0,"k":[1,0,0,1]},"o":{"a":0,"k":100}}]}]}"""

    @Test
    fun aBrandedFillIsPaintedInTheThemesColor() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = BrandedLottieAnimationView(activity)
        // fromJsonStringSync parses on this thread, and value!! fails the test at once if the JSON
        // does not parse.
        view.setComposition(LottieCompositionFactory.fromJsonStringSync(json, "square").value!!)

        val painted = mutableListOf<Int>()
        // Instead of drawing, the subclass records each path's paint colour. It reports every clip
        // as non-empty, so no clip makes the layer skip its drawing.
        val canvas = object : Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            override fun clipRect(rect: RectF) = true

            override fun drawPath(path: Path, paint: Paint) {
                painted += paint.color
            }
        }
        // The canvas and bounds are 10 by 10, the composition's w and h, so the square fills the
        // drawing area.
        shadowOf(canvas).setWidth(10)
        shadowOf(canvas).setHeight(10)
        view.drawable.setBounds(0, 0, 10, 10)
        view.drawable.draw(canvas)

        val themeColor = TypedValue().also { activity.theme.resolveAttribute(R.attr.colorGuidance700, it, true) }.data
        // Comparing hex strings keeps failures readable. The one-element list also fails if the
        // fill was drawn twice or not at all.
        assertEquals(listOf(Integer.toHexString(themeColor)), painted.map { Integer.toHexString(it) })
    }
}
