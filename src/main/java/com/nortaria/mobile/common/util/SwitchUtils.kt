/*
 * Extension functions tint a Switch's track, thumb or background from color resources, resolving
 * each through the view's context before applying it as a tint.
 */
package com.nortaria.mobile.common.util

import android.content.res.ColorStateList
import android.widget.Switch
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * ColorStateList picks the first matching entry, so the checked state must precede the empty set,
 * which matches every state and supplies the unchecked color.
 */
fun Switch.setTrackColors(
        @ColorRes checkedTrackColorRes: Int,
        @ColorRes uncheckedTrackColorRes: Int
) {
    val checkedTrackColor = ContextCompat.getColor(context, checkedTrackColorRes)
    val uncheckedTrackColor = ContextCompat.getColor(context, uncheckedTrackColorRes)
    // Specify colors based on the state of switch
    DrawableCompat.setTintList(
            trackDrawable,
            ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                    intArrayOf(checkedTrackColor, uncheckedTrackColor)
            )
    )
}

fun Switch.setThumbColor(
        @ColorRes thumbColorRes: Int
) {
    // A single tint is used for every state, checked or not.
    DrawableCompat.setTint(thumbDrawable, ContextCompat.getColor(context, thumbColorRes))
}

/**
 * Same two-color state list as the track, applied to the background drawable instead.
 */
fun Switch.setBackgroundColors(
        @ColorRes checkedBackgroundColorRes:Int,
        @ColorRes uncheckedBackgroundColorRes: Int
) {
    val checkedTrackColor = ContextCompat.getColor(context, checkedBackgroundColorRes)
    val uncheckedTrackColor = ContextCompat.getColor(context, uncheckedBackgroundColorRes)
    // Specify colors based on the state of switch
    DrawableCompat.setTintList(
            background,
            ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                    intArrayOf(checkedTrackColor, uncheckedTrackColor)
            )
    )
}
