package com.urbanairship.push.notifications;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.urbanairship.AirshipConfigOptions;

/**
 * Stand-in for the Urban Airship SDK (not served by any registry): makes a push's notification,
 * letting the app style it in onExtendBuilder.
 */
public class AirshipNotificationProvider {
    public static final String DEFAULT_NOTIFICATION_CHANNEL = "com.urbanairship.default";

    public AirshipNotificationProvider(Context context, AirshipConfigOptions configOptions) {
    }

    public Notification onCreateNotification(Context context, NotificationArguments arguments) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_NOTIFICATION_CHANNEL)
                .setContentTitle(arguments.getMessage().getTitle())
                .setContentText(arguments.getMessage().getAlert());
        return onExtendBuilder(context, builder, arguments).build();
    }

    protected NotificationCompat.Builder onExtendBuilder(Context context, NotificationCompat.Builder builder, NotificationArguments arguments) {
        return builder;
    }
}
