package com.nortaria.mobile.common.ui

import android.content.Context
import android.util.AttributeSet

/**
 * A text view that shows an icon glyph as its text.
 */
class FontIconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CustomFontTextView(context, attrs)
