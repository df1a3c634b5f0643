package com.nortaria.mobile.common.util;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Tells which fragment shows a widget route: a native route ("native://Name") names one of the
 * app's native widgets; every other route is a web page.
 */
public class WidgetRouteHelper {
    public static final String WEB_VIEW_FRAGMENT = "com.nortaria.mobile.common.webview.WebViewFragment";

    private static WidgetRouteHelper sInstance;

    private final Map<String, String> mNativeFragments = new HashMap<>();

    private WidgetRouteHelper() {
        mNativeFragments.put("settings", "com.nortaria.mobile.common.settings.SettingsFragment");
        mNativeFragments.put("login", "com.nortaria.mobile.widgets.authentication.AuthWebViewFragment");
        mNativeFragments.put("accounts", "com.nortaria.mobile.widgets.accounts.AccountListFragment");
        mNativeFragments.put("remotedeposit", "com.nortaria.mobile.widgets.remotedeposit.DepositCheckFragment");
    }

    /**
     * The context argument is not used. The method is synchronized so two threads cannot each
     * build an instance.
     */
    public static synchronized WidgetRouteHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WidgetRouteHelper();
        }
        return sInstance;
    }

    public String getFragmentPath(String route) {
        if (route != null && route.startsWith("native://")) {
            String name = Uri.parse(route).getHost();
            String fragment = name == null ? null : mNativeFragments.get(name.toLowerCase(Locale.ROOT));
            if (fragment != null) {
                return fragment;
            }
        }
        return WEB_VIEW_FRAGMENT;
    }
}
