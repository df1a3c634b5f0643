/*
 * Declares a MaterialCardView subclass whose only change is its default style attribute,
 * irisCardViewStyle.
 */
package com.nortaria.iris.card

import android.content.Context
import android.util.AttributeSet
import com.nortaria.iris.R
import com.google.android.material.card.MaterialCardView

class IrisCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.irisCardViewStyle,
) : MaterialCardView(context, attrs, defStyleAttr) {

}
