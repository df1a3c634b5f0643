/*
 * Stores and reads key/value pairs in two separate private preference files. setString, getString,
 * setLong and getLong use the fixed file named by PREFERENCE_FILE, while removePreference, the
 * addPreference overloads and the get*Preference readers use the file named after the app's
 * package. A key written through one group can't be read or removed through the other. Every write
 * is committed with apply().
 */
package com.nortaria.mobile.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utility class to save and retrieve (in/from) shared preferences.
 */
public class SharedPreferencesHelper {
    /**
     * Backs only setString, getString, setLong and getLong; it is a different file from the one
     * getSharedPreferences returns.
     */
    private static final String PREFERENCE_FILE = "com.nortaria.mobile.shared";
    public static final String KEY_SNAPSHOT_ONBOARDING_VIEWED = "key_snapshot_onboarding_viewed";

    public static SharedPreferences getSharedPreferences(Context context){
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        return context.getSharedPreferences(context.getPackageName(), 0);
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_FILE, 0).edit();
        editor.putString(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        editor.apply();
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE, 0);
        // Returns defValue when the key is absent; a key stored under another type makes this
        // throw ClassCastException.
        return prefs.getString(key, defValue);
    }
    
    public static void setLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_FILE, 0).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE, 0);
        return prefs.getLong(key, defValue);
    }

    /**
     * Removes the key from the package-named file only, so keys written by setString or setLong
     * stay.
     */
    public static void removePreference(Context context, String key){
        if(context != null && key != null) {
            SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            editor.remove(key);
            editor.apply();
        }
    }

    public static void addPreference(Context context, String key, long value) {
        // A null context or key makes this a silent no-op, while setString and setLong would throw
        // on a null context.
        if(context != null && key != null) {
            SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public static void addPreference(Context context, String key, int value) {
        if(context != null && key != null) {
            SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public static void addPreference(Context context, String key, boolean value) {
        if(context != null && key != null) {
            SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public static void addPreference(Context context, String key, String value) {
        if(context != null && key != null) {
            SharedPreferences.Editor editor = getSharedPreferences(context).edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    public static String getStringPreference(Context context, String key, String defaultValue) {
        // No null check: a null context throws here, unlike the addPreference writers.
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static long getLongPreference(Context context, String key, long defaultValue) {
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    public static int getIntPreference(Context context, String key, int defaultValue) {
        return getSharedPreferences(context).getInt(key, defaultValue);
    }
}
