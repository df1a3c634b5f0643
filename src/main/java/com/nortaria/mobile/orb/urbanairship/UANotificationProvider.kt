/*
 * Adjusts each Airship push notification before it is shown: the Airship base provider hands
 * onExtendBuilder a builder and the message, and the method fills in title, text, icons, group,
 * colour, ticker and auto-cancel from the message and the app label. When the message carries a
 * Digital ID payload and the user is fully authenticated, tapping the notification opens
 * DigitalIdVerificationActivity with that payload. When there is alert text, an untitled message
 * takes the app label as its title, and an alert longer than 40 characters gets an expandable
 * big-text style.
 */
package com.nortaria.mobile.orb.urbanairship

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.nortaria.android.auth.AuthenticationState
import com.nortaria.android.digitalid.verification.DigitalIdVerificationActivity
import com.nortaria.mobile.common.message.getPayloadFromPushMessage
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.push.notifications.AirshipNotificationProvider
import com.urbanairship.push.notifications.NotificationArguments

class UANotificationProvider(context: Context, options: AirshipConfigOptions) : AirshipNotificationProvider(context, options) {

    override fun onExtendBuilder(context : Context, builder : NotificationCompat.Builder, arguments : NotificationArguments) : NotificationCompat.Builder {
        val message = arguments.message

        // The launcher bitmap is decoded again on every notification and used as the large icon.
        val icon = BitmapFactory.decodeResource(context.resources,R.mipmap.ic_launcher)

        // Title and ticker can hold null here when the message has no title; the alert block below
        // replaces both in that case. The group key is the app label, so every notification from
        // this app shares one group.
        builder.setContentTitle(message.title)
            .setContentText(message.alert)
            .setSmallIcon(R.drawable.notification_icon)
            .setGroup(context.applicationInfo.loadLabel(context.packageManager).toString())
            .setLargeIcon(icon)
            .setColor(ContextCompat.getColor(context, R.color.notificationColor))
            .setTicker(context.applicationInfo.loadLabel(context.packageManager).toString() + " : " + message.title)
            .setAutoCancel(true)

        // A Digital ID request opens its verification when the notification is tapped while logged
        // in; else the app opens with the push attached and shows the request once logged in.
        val loggedIn = (context.applicationContext as MainApplication).authenticationState == AuthenticationState.FULL
        // takeIf drops the payload when the state is not FULL, so this method sets no content
        // intent.
        getPayloadFromPushMessage(message)?.takeIf { loggedIn }?.let {
            // The request code comes from requestId.hashCode(), so each request gets its own
            // PendingIntent. A second push with the same requestId reuses that PendingIntent, and
            // FLAG_UPDATE_CURRENT replaces its payload extra.
            builder.setContentIntent(PendingIntent.getActivity(context, it.requestId.hashCode(),
                Intent(context, DigitalIdVerificationActivity::class.java).putExtra("payloadModel", it),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }

        if(message.alert != null) {

            if(message.title == null) {
                builder.setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
                    .setTicker(context.applicationInfo.loadLabel(context.packageManager).toString() + " : " + message.alert)
            }

            // A 41-character alert expands to several lines, while a 40-character one stays a
            // single line.
            if(message.alert.length > 40) {
                // Ensures that long messages are multiple lines.
                builder.setStyle(NotificationCompat.BigTextStyle(builder)
                    .bigText(message.alert)
                    .setBigContentTitle(message.title))

                // This second setStyle replaces the style set above with one that adds the
                // summary. The summary needs at least two characters, so a one-character summary
                // is ignored.
                if(message.summary != null && message.summary.length > 1) {
                    builder.setStyle(NotificationCompat.BigTextStyle(builder)
                        .bigText(message.alert).setBigContentTitle(message.title)
                        .setSummaryText(message.summary))
                }
            }
        }


        return builder
    }
}
