package com.nortaria.mobile.common.ui

import android.animation.ObjectAnimator
import android.content.res.Resources
import android.view.View

private const val FADE_DURATION = 200L

/**
 * Converts dp to pixels with the screen's density.
 */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun toPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

/**
 * Fades the view out, calls change, then fades the view back in.
 */
fun View.fadeAndChange(change: () -> Unit) {
    animate().alpha(0f).setDuration(FADE_DURATION).withEndAction {
        change()
        animate().alpha(1f).setDuration(FADE_DURATION)
    }
}

/**
 * Shakes the view sideways, as after a wrong entry.
 */
fun View.shake() {
    ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f)
        .setDuration(500)
        .start()
}
