/*
 * Material text view under the Iris name; with no style attribute given, it takes the theme's
 * textViewStyle.
 */
package com.nortaria.iris.textview

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView

class IrisTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : MaterialTextView(context, attrs, defStyleAttr)
