package com.apptentive.android.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Apptentive SDK (not served by any registry), a feedback service that can't be
 * reached from here: it keeps the person's data on the device, and there is no message center to
 * show.
 */
public class Apptentive {
    private static final Map<String, Object> personData = new HashMap<>();

    public static synchronized void addCustomPersonData(String key, String value) {
        personData.put(key, value);
    }

    public static synchronized void setPersonName(String name) {
        personData.put("name", name);
    }

    public static synchronized void setPersonEmail(String email) {
        personData.put("email", email);
    }

    /** Returns whether a message center was shown: never, with no service behind it. */
    public static boolean showMessageCenter(Context context) {
        return false;
    }

    private Apptentive() {
    }
}
