package com.nortaria.iris.notification;

/**
 * A notification that is shown and dismissed by its owner, with listeners for both and for its
 * call-to-action buttons.
 */
public interface NotificationInterface {
    void show();

    void dismiss();

    interface OnShowListener {
        void onShow(NotificationInterface notification);
    }

    interface OnDismissListener {
        void onDismiss(NotificationInterface notification);
    }

    interface OnButtonClickListener {
        /**
         * which is Notification.CTA_BUTTON_1 or Notification.CTA_BUTTON_2.
         */
        void onClick(NotificationInterface notification, int which);
    }
}
