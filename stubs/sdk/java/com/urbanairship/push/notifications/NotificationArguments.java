package com.urbanairship.push.notifications;

import com.urbanairship.push.PushMessage;

/**
 * Stand-in for the Urban Airship SDK (not served by any registry): the push that a notification
 * is made from.
 */
public class NotificationArguments {
    private final PushMessage message;

    public NotificationArguments(PushMessage message) {
        this.message = message;
    }

    public PushMessage getMessage() {
        return message;
    }
}
