package com.nortaria.mobile.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Page indicator of the account detail pager.
 */
class CirclePagerIndicatorSpaced @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs)
