package com.nortaria.iris.util

import android.content.res.Resources

/**
 * This many dp in pixels, on the current display.
 */
fun Int.toPx(): Float = this * Resources.getSystem().displayMetrics.density
