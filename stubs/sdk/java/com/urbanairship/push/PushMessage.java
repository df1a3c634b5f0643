package com.urbanairship.push;

import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Urban Airship SDK (not served by any registry): a push as a bundle of strings,
 * with its title, alert and summary and the sender's extras.
 */
public class PushMessage {
    /** The intent extra under which a push travels to the activity that its notification opens. */
    public static final String EXTRA_PUSH_BUNDLE = "com.urbanairship.push.EXTRA_PUSH_BUNDLE";
    public static final String KEY_TITLE = "title";
    public static final String KEY_ALERT = "alert";
    public static final String KEY_SUMMARY = "summary";

    private final Bundle data;

    public PushMessage(Bundle data) {
        this.data = data;
    }

    public static PushMessage fromIntent(Intent intent) {
        Bundle data = intent == null ? null : intent.getBundleExtra(EXTRA_PUSH_BUNDLE);
        return data == null ? null : new PushMessage(data);
    }

    public Bundle getPushBundle() {
        return data;
    }

    public String getExtra(String key) {
        return data.getString(key);
    }

    public String getTitle() {
        return data.getString(KEY_TITLE);
    }

    public String getAlert() {
        return data.getString(KEY_ALERT);
    }

    public String getSummary() {
        return data.getString(KEY_SUMMARY);
    }
}
