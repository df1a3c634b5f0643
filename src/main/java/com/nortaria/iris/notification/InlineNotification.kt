/*
 * Shows or hides an inline notification only by changing its visibility, then tells listeners
 * through the base class dispatch methods.
 */
package com.nortaria.iris.notification

import android.content.Context
import android.util.AttributeSet
import com.nortaria.iris.R

/**
 * The Inline Notification is shown and dismissed with a [visibility] attribute change.
 */
class InlineNotification @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.irisInlineNotificationStyle
) : Notification(context, attrs, defStyleAttr) {

    override fun getDefaultStyle() = R.style.Widget_IrisComponents_Notification_Inline
    /**
     * Visibility changes before dispatch, so listeners already see the new state.
     */
    override fun show() {
        visibility = VISIBLE
        dispatchOnShow()
    }

    override fun dismiss() {
        visibility = GONE
        dispatchOnDismiss()
    }
}
