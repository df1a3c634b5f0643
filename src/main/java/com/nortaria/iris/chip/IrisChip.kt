package com.nortaria.iris.chip

import android.content.Context
import android.util.AttributeSet
import com.nortaria.iris.R
import com.google.android.material.chip.Chip

/**
 * This is a [com.google.android.material.chip.Chip] with no extra functions or parameter overrides.
 * By default it is styled with [R.attr.irisChipStyle].
 *
 * You shouldn't need to call anything in particular within this Chip, but simply declare the chip in
 * the layout's xml and set the properties
 */
class IrisChip @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.irisChipStyle
) : Chip(context, attrs, defStyleAttr)
