package com.nortaria.iris.notification

/**
 * A notification whose message is also expanded and collapsed by the user.
 */
interface BannerNotificationInterface : NotificationInterface {
    fun interface OnExpandListener {
        fun onExpand(notification: BannerNotificationInterface?)
    }

    fun interface OnCollapseListener {
        fun onCollapse(notification: BannerNotificationInterface?)
    }
}
