package com.nortaria.iris.notification

import android.content.Context
import android.util.AttributeSet
import com.nortaria.iris.R

/**
 * Different from Android default toast behaviors, this toast stays visible or gone
 * until [show] or [dismiss] is called.
 */
class ToastNotification @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.irisToastNotificationStyle
) : Notification(context, attrs, defStyleAttr) {

    override fun getDefaultStyle() = R.style.Widget_IrisComponents_Notification_Toast
    override fun show() {
        // It stays visible until dismiss is called. Listeners run after the visibility change.
        visibility = VISIBLE
        dispatchOnShow()
    }

    override fun dismiss() {
        // GONE removes it from layout, and listeners run once it is hidden.
        visibility = GONE
        dispatchOnDismiss()
    }
}
