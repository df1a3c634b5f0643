package com.urbanairship.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.urbanairship.push.notifications.AirshipNotificationProvider;
import com.urbanairship.push.notifications.NotificationArguments;

/**
 * Stand-in for the Urban Airship SDK (not served by any registry): a push received on this device
 * becomes a notification through the app's provider; tapping it opens the intent that the provider
 * set, or else the app's launcher activity with the push attached.
 */
public class PushManager {
    private final Context context;
    private AirshipNotificationProvider notificationProvider;
    private int nextId = 1;

    public PushManager(Context context) {
        this.context = context;
    }

    public AirshipNotificationProvider getNotificationProvider() {
        return notificationProvider;
    }

    public void setNotificationProvider(AirshipNotificationProvider notificationProvider) {
        this.notificationProvider = notificationProvider;
    }

    /** Posts the push as a notification and returns its id, or -1 when no provider is set. */
    public int onPushReceived(PushMessage message) {
        if (notificationProvider == null) {
            return -1;
        }
        Notification notification = notificationProvider.onCreateNotification(context, new NotificationArguments(message));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null && notification.contentIntent == null) {
            launch.putExtra(PushMessage.EXTRA_PUSH_BUNDLE, message.getPushBundle());
            notification.contentIntent = PendingIntent.getActivity(context, nextId, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        int id = nextId++;
        NotificationManagerCompat.from(context).notify(id, notification);
        return id;
    }
}
