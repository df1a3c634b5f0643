/*
 * Extends a Material button with a loading mode switched by the isLoading setter. Turning it on
 * snapshots the text, icon, icon gravity and whether an animated icon was running, then shows
 * loadingText and a tinted, looping loader icon at the end. Turning it off restores that snapshot.
 * While loading, state_loading is merged into the drawable state so state lists can react.
 */
package com.nortaria.iris.button

import android.content.Context
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.airbnb.lottie.SimpleColorFilter
import com.nortaria.iris.R
import com.google.android.material.button.MaterialButton

/**
 * Iris button implementation.
 *
 * Extends [MaterialButton] and offers new additions:
 *  - a "loading" state that shows a loading animation
 */
class IrisButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.irisButtonStyle,
) : MaterialButton(context, attrs, defStyleAttr) {

    /**
     * Used both to pick the loader tint from iconTint and to merge into the drawable state.
     */
    private val STATE_LOADING = intArrayOf(R.attr.state_loading)

    /**
     * Loading state property of the button.
     *
     * When set to true, the button will visually change its icon to display a white one with a loading animation.
     * It will also fetch and display what the developer set as next "loading text".
     */
    var isLoading: Boolean = false
        set(value) {
            // Equal assignments are ignored, so the snapshot is never overwritten by loading
            // values from a second enable.
            if (field != value) {
                field = value
                if (value) {
                    enableLoadingState()
                } else {
                    disableLoadingState()
                }
            }
        }

    /**
     * Snapshot written by enableLoadingState and restored by disableLoadingState.
     */
    private var nonLoadingText = ""
    private var nonLoadingIcon: Drawable? = null
    private var nonLoadingIconGravity = ICON_GRAVITY_START
    private var nonLoadingIconAnimating = false
    private var loadingAnimationCallback: Animatable2.AnimationCallback? = null

    /**
     * Null keeps the current text while loading.
     */
    var loadingText: String? = null

    init {
        if (attrs != null) {
            // The high-emphasis style applies only when defStyleAttr resolves to nothing in the
            // theme.
            context.obtainStyledAttributes(
                attrs,
                R.styleable.IrisButton,
                defStyleAttr,
                R.style.Widget_IrisComponents_Button_HighEmphasis
            ).apply {
                if (hasValue(R.styleable.IrisButton_loadingText)) {
                    loadingText = getString(R.styleable.IrisButton_loadingText)
                }
                recycle()
            }
        }
    }

    private fun enableLoadingState() {
        nonLoadingText = text.toString()
        (icon as? AnimatedVectorDrawable)?.let { animatedVectorDrawable ->
            nonLoadingIconAnimating = animatedVectorDrawable.isRunning
            // Stopped while hidden; nonLoadingIconAnimating records whether to resume it later.
            animatedVectorDrawable.stop()
        }
        nonLoadingIcon = icon
        nonLoadingIconGravity = iconGravity
        loadingText?.let { text = it }
        icon = context.getDrawable(R.drawable.iris_button_loader_white)
        // Falls back to iris_white when iconTint has no colour for state_loading.
        val colorForState = iconTint.getColorForState(STATE_LOADING, ContextCompat.getColor(context, R.color.iris_white))
        icon!!.colorFilter = SimpleColorFilter(colorForState)
        iconGravity = ICON_GRAVITY_END
        // isLoading is already true here because the setter assigns field first, so state_loading
        // gets merged.
        refreshDrawableState()
        (icon as? AnimatedVectorDrawable)?.let { animatedVectorDrawable ->
            // Restart the animation each time it ends while loading, so it loops.
            if (loadingAnimationCallback == null) {
                // Created once and reused so disableLoadingState can unregister the same instance.
                loadingAnimationCallback = object : Animatable2.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable?) {
                        // Restarts only while still loading, so the loop ends once isLoading turns
                        // false.
                        if (isLoading && drawable is AnimatedVectorDrawable) drawable.start()
                        else super.onAnimationEnd(drawable)
                    }
                }
            }
            loadingAnimationCallback?.let { callback -> animatedVectorDrawable.registerAnimationCallback(callback) }
            animatedVectorDrawable.start()
        }
    }

    private fun disableLoadingState() {
        // The icon is still the loader here, so its callback is detached and its animation stopped
        // before the old icon returns.
        text = nonLoadingText
        (icon as? AnimatedVectorDrawable)?.let { animatedVectorDrawable ->
            loadingAnimationCallback?.let { callback -> animatedVectorDrawable.unregisterAnimationCallback(callback) }
            animatedVectorDrawable.stop()
        }
        icon = nonLoadingIcon
        (icon as? AnimatedVectorDrawable)?.let { animatedVectorDrawable ->
            if (nonLoadingIconAnimating) animatedVectorDrawable.start()
        }
        iconGravity = nonLoadingIconGravity
        refreshDrawableState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves one extra slot for state_loading.
        val drawableStates = super.onCreateDrawableState(extraSpace + 1)
        if (isLoading) {
            mergeDrawableStates(drawableStates, STATE_LOADING)
        }
        return drawableStates
    }

}
