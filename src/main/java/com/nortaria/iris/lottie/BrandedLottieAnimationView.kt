/*
 * Recolors a loaded Lottie animation with theme colors by matching named content in the
 * composition against two fixed tables of name patterns. Every time a composition finishes
 * loading, the listener registered at construction walks the fill table and then the stroke table.
 * For each entry it registers a value callback on a key path that matches the name at any depth.
 * Each callback resolves its theme attribute through IrisColors.getColor against this view
 * whenever Lottie asks for the value, so the JSON's own colors are overridden rather than edited.
 */
package com.nortaria.iris.lottie

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.nortaria.iris.R
import com.nortaria.iris.color.IrisColors

/**
 * This [LottieAnimationView] recolors the loaded composition, replacing the colors of all tokens
 * within the json with color values associated to an iris token.
 *
 * Colors defined within the json are replaced by the iris brand colors. To do so
 * colors must be defined using a specific pattern: .colorBranded[COLOR ROLE NAME][Fill/Stroke]
 */
class BrandedLottieAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {
    /**
     * Maps each fill-suffixed content name to the theme color attribute that replaces its fill
     * color; every entry becomes one COLOR callback when a composition loads.
     */
    private val fillColorMap = mapOf(
        ".colorBrandedGuidanceFill" to R.attr.colorGuidance,
        ".colorBrandedGuidance50Fill" to R.attr.colorGuidance50,
        ".colorBrandedGuidance100Fill" to R.attr.colorGuidance100,
        ".colorBrandedGuidance200Fill" to R.attr.colorGuidance200,
        ".colorBrandedGuidance300Fill" to R.attr.colorGuidance300,
        ".colorBrandedGuidance400Fill" to R.attr.colorGuidance400,
        ".colorBrandedGuidance500Fill" to R.attr.colorGuidance500,
        ".colorBrandedGuidance600Fill" to R.attr.colorGuidance600,
        ".colorBrandedGuidance700Fill" to R.attr.colorGuidance700,
        ".colorBrandedGuidance800Fill" to R.attr.colorGuidance800,
        ".colorBrandedGuidance900Fill" to R.attr.colorGuidance900,
        ".colorBrandedAffordanceFill" to R.attr.colorAffordance,
        ".colorBrandedAffordance50Fill" to R.attr.colorAffordance50,
        ".colorBrandedAffordance100Fill" to R.attr.colorAffordance100,
        ".colorBrandedAffordance200Fill" to R.attr.colorAffordance200,
        ".colorBrandedAffordance300Fill" to R.attr.colorAffordance300,
        ".colorBrandedAffordance400Fill" to R.attr.colorAffordance400,
        ".colorBrandedAffordance400Fill" to R.attr.colorAffordance400,
        ".colorBrandedAffordance500Fill" to R.attr.colorAffordance500,
        ".colorBrandedAffordance600Fill" to R.attr.colorAffordance600,
        ".colorBrandedAffordance700Fill" to R.attr.colorAffordance700,
        ".colorBrandedAffordance800Fill" to R.attr.colorAffordance800,
        ".colorBrandedAffordance900Fill" to R.attr.colorAffordance900
    )

    /**
     * Same color roles as the fill table, but keys end in Stroke and feed STROKE_COLOR. A single
     * role can therefore be applied to a shape's fill, its stroke or both, depending on which
     * suffix the content is named with.
     */
    private val strokeColorMap = mapOf(
        ".colorBrandedGuidanceStroke" to R.attr.colorGuidance,
        ".colorBrandedGuidance50Stroke" to R.attr.colorGuidance50,
        ".colorBrandedGuidance100Stroke" to R.attr.colorGuidance100,
        ".colorBrandedGuidance200Stroke" to R.attr.colorGuidance200,
        ".colorBrandedGuidance300Stroke" to R.attr.colorGuidance300,
        ".colorBrandedGuidance400Stroke" to R.attr.colorGuidance400,
        ".colorBrandedGuidance500Stroke" to R.attr.colorGuidance500,
        ".colorBrandedGuidance600Stroke" to R.attr.colorGuidance600,
        ".colorBrandedGuidance700Stroke" to R.attr.colorGuidance700,
        ".colorBrandedGuidance800Stroke" to R.attr.colorGuidance800,
        ".colorBrandedGuidance900Stroke" to R.attr.colorGuidance900,
        ".colorBrandedAffordanceStroke" to R.attr.colorAffordance,
        ".colorBrandedAffordance50Stroke" to R.attr.colorAffordance50,
        ".colorBrandedAffordance100Stroke" to R.attr.colorAffordance100,
        ".colorBrandedAffordance200Stroke" to R.attr.colorAffordance200,
        ".colorBrandedAffordance300Stroke" to R.attr.colorAffordance300,
        ".colorBrandedAffordance400Stroke" to R.attr.colorAffordance400,
        ".colorBrandedAffordance500Stroke" to R.attr.colorAffordance500,
        ".colorBrandedAffordance600Stroke" to R.attr.colorAffordance600,
        ".colorBrandedAffordance700Stroke" to R.attr.colorAffordance700,
        ".colorBrandedAffordance800Stroke" to R.attr.colorAffordance800,
        ".colorBrandedAffordance900Stroke" to R.attr.colorAffordance900
    )

    /**
     * Registering in init means every composition later set on the view is recolored, with no
     * extra call needed from the layout or caller.
     */
    init {
        // The listener stays attached, so callbacks are registered again against each newly loaded
        // composition and key paths resolve against that composition's content.
        addLottieOnCompositionLoadedListener(object : LottieOnCompositionLoadedListener {
            // The composition argument is not read; addValueCallback resolves the key paths
            // against the view's current composition.
            override fun onCompositionLoaded(composition: LottieComposition?) {
                // KeyPath("**", key) lets "**" match any number of nested levels. For example, a
                // shape named .colorBrandedGuidance300Fill inside two groups still gets
                // colorGuidance300 as its fill.
                fillColorMap.forEach { (key, value) ->
                    addValueCallback(
                        KeyPath("**", key),
                        LottieProperty.COLOR,
                        object : SimpleLottieValueCallback<Int> {
                            // frameInfo is ignored, so the color is the same on every frame
                            // regardless of the start or end values animated in the JSON.
                            override fun getValue(frameInfo: LottieFrameInfo<Int>): Int {
                                // The qualified this@ is required because a bare this here would
                                // be the callback object; the attribute is resolved from the
                                // view's context.
                                return IrisColors.getColor(this@BrandedLottieAnimationView, value)
                            }
                        }
                    )
                }

                // The stroke pass is kept separate from the fill pass so that a Stroke-suffixed
                // name only changes stroke color and never a fill.
                strokeColorMap.forEach { (key, value) ->
                    addValueCallback(
                        KeyPath("**", key),
                        LottieProperty.STROKE_COLOR,
                        object : SimpleLottieValueCallback<Int> {
                            override fun getValue(frameInfo: LottieFrameInfo<Int>): Int {
                                // Like the fill callback, this is resolved each time it is called
                                // and ignores the animated value.
                                return IrisColors.getColor(this@BrandedLottieAnimationView, value)
                            }
                        }
                    )
                }
            }
        })
    }
}
