package com.urbanairship;

import android.app.Application;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.channel.NamedUser;
import com.urbanairship.push.PushManager;

/**
 * Stand-in for the Urban Airship SDK (not served by any registry): after takeOff, one instance
 * holds this device's channel, named user and push manager. No Airship server is reached.
 */
public class UAirship {
    private static UAirship shared;

    private final AirshipChannel channel = new AirshipChannel();
    private final NamedUser namedUser = new NamedUser();
    private final PushManager pushManager;

    private UAirship(Application application, AirshipConfigOptions options) {
        pushManager = new PushManager(application);
    }

    public static synchronized void takeOff(Application application, AirshipConfigOptions options) {
        if (shared == null) {
            shared = new UAirship(application, options);
        }
    }

    public static synchronized boolean isFlying() {
        return shared != null;
    }

    public static synchronized UAirship shared() {
        if (shared == null) {
            throw new IllegalStateException("Take off must be called before shared()");
        }
        return shared;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public NamedUser getNamedUser() {
        return namedUser;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
