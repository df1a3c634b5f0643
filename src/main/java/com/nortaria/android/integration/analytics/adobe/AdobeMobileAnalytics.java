/*
 * Forwards the app's analytics events to the com.adobe.mobile SDK, but only when an
 * ADBMobileConfig.json asset ships with the app; every public method checks for that file first
 * and otherwise does nothing. init has to run before any event is tracked, because it gives the
 * SDK the application context and registers the receiver that turns each event broadcast into a
 * tracked action.
 */
package com.nortaria.android.integration.analytics.adobe;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.nortaria.mobile.common.util.BundleUtilsKt;

import java.io.IOException;
import java.util.Arrays;

import timber.log.Timber;

public final class AdobeMobileAnalytics {

    public static void init(Application app) {
        if (hasADBMobileConfig(app)) {
            Config.setContext(app);
            // The app's analytics events arrive as local broadcasts.
            com.nortaria.analytics.Analytics.broadcastManager(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The event name is read from one extra, while the whole extras bundle,
                    // converted to a map, goes along as the action's data.
                    logAction(context, intent.getStringExtra(com.nortaria.analytics.Analytics.EXTRA_EVENT), intent.getExtras());
                }
            }, new IntentFilter(com.nortaria.analytics.Analytics.ACTION_EVENT));
        }
    }

    public static void collectLifecycleData(Activity context) {
        if (hasADBMobileConfig(context)) {
            Config.collectLifecycleData(context);
        }
    }

    public static void pause(Context context) {
        if (hasADBMobileConfig(context)) {
            Config.pauseCollectingLifecycleData();
        }
    }

    public static void logAction(Context context, String action, Bundle data) {
        if (hasADBMobileConfig(context)) {
            Analytics.trackAction(action, BundleUtilsKt.toMap(data));
        }
    }

    public static void setUserIdentifier(Context context, String userIdentifier) {
        if (hasADBMobileConfig(context)) {
            Config.setUserIdentifier(userIdentifier);
        }
    }

    public static boolean hasADBMobileConfig(Context context) {
        try {
            // Only the top level of the assets folder (path "") is listed, so a config inside a
            // subfolder is not found; the listing is redone on each call.
            return Arrays.asList(context.getAssets().list("")).contains("ADBMobileConfig.json");
        } catch (IOException e) {
            // A listing failure is logged and counts as no config, so the caller's SDK call is
            // skipped.
            Timber.e(e, "Unexpected exception occurred.");
        }
        return false;
    }

    private AdobeMobileAnalytics() {
        // Throwing here also stops instantiation through reflection, keeping the class
        // static-only.
        throw new AssertionError("No instances.");
    }
}
