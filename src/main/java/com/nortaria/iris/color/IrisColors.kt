package com.nortaria.iris.color

import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import com.google.android.material.color.MaterialColors

object IrisColors {
    /**
     * The color that [attr] holds in the view's theme; throws IllegalArgumentException when the
     * theme does not set it.
     */
    @ColorInt
    fun getColor(view: View, @AttrRes attr: Int): Int = MaterialColors.getColor(view, attr)
}
