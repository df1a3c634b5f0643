package com.nortaria.iris.notification

import android.content.Context
import android.util.AttributeSet
import com.nortaria.iris.R

/**
 * The Banner Notification functions similar to [ToastNotification] and [InlineNotification].
 * Its message can be collapsed and expanded upon click.
 */
class BannerNotification @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.irisBannerNotificationStyle
) : Notification(context, attrs, defStyleAttr), BannerNotificationInterface {

    private var onExpandListener: BannerNotificationInterface.OnExpandListener? = null
    private var onCollapseListener: BannerNotificationInterface.OnCollapseListener? = null

    init {
        messageTextView?.apply {
            // Two lines is the collapsed state. The toggle treats any other maxLines as expanded,
            // so a value set elsewhere collapses to two lines on the next click.
            maxLines = 2
            // Clicking the banner toggles the message between two lines and its full length
            this@BannerNotification.setOnClickListener {
                if (maxLines == 2) {
                    maxLines = Int.MAX_VALUE
                    dispatchOnExpand()
                } else {
                    maxLines = 2
                    dispatchOnCollapse()
                }
            }
        }
    }

    /**
     * Listener notified when the message is expanded
     */
    fun getOnExpandListener(): BannerNotificationInterface.OnExpandListener? = onExpandListener

    fun setOnExpandListener(listener: BannerNotificationInterface.OnExpandListener?) {
        onExpandListener = listener
    }

    /**
     * Listener notified when the message is collapsed
     */
    fun getOnCollapseListener(): BannerNotificationInterface.OnCollapseListener? = onCollapseListener

    fun setOnCollapseListener(listener: BannerNotificationInterface.OnCollapseListener?) {
        onCollapseListener = listener
    }

    override fun getDefaultStyle() = R.style.Widget_IrisComponents_Notification_Banner

    /**
     * BannerNotification will display its message in two lines. The Banner can be expanded by user
     * interaction instead of [show] or [dismiss]
     */
    override fun show() {
        // Showing and dismissing leave the expanded or collapsed state as it was.
        visibility = VISIBLE
        dispatchOnShow()
    }

    override fun dismiss() {
        visibility = GONE
        dispatchOnDismiss()
    }

    private fun dispatchOnExpand() {
        onExpandListener?.onExpand(this)
    }

    private fun dispatchOnCollapse() {
        onCollapseListener?.onCollapse(this)
    }
}
