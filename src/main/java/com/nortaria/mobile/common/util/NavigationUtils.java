package com.nortaria.mobile.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.nortaria.android.app.navigation.Navigator;
import com.nortaria.api.data.DrawerMenuItem;
import com.nortaria.mobile.common.config.ConfigHelper;
import com.nortaria.mobile.common.quickbillpay.view.QuickBillPayActivity;
import com.nortaria.mobile.common.user.accounts.AccountManager;
import com.apptentive.android.sdk.Apptentive;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayDeque;

import timber.log.Timber;

/**
 * Process-wide singleton that routes a widget route to the right screen and keeps a back stack of
 * the routes it loaded.
 */
public class NavigationUtils {

    public static final String WIDGET_ROUTE_EXTRA = "route";
    public static final String WIDGET_DISPLAY_NAME_EXTRA = "displayname";
    /**
     * Most recent route is on top (push/peek); a route is never pushed twice in a row, compared
     * ignoring case.
     */
    private ArrayDeque<String> mBackStack = new ArrayDeque<>();

    private NavigationUtils() {
    }

    /**
     * The holder class is initialized on the first getInstance() call, and the JVM makes that
     * initialization thread-safe.
     */
    private static class NavigationUtilsSingletonHelper {
        private static final NavigationUtils NAVIGATION_UTILS_INSTANCE = new NavigationUtils();
    }

    public static NavigationUtils getInstance() {
        return NavigationUtils.NavigationUtilsSingletonHelper.NAVIGATION_UTILS_INSTANCE;
    }

    /**
     * Returns the live deque rather than a copy, so changes made by callers change this stack.
     */
    public ArrayDeque<String> getBackStack() {
        return mBackStack;
    }

    public void clearBackStack(){
        mBackStack.clear();
    }

    public void loadWidget(AppCompatActivity act, String route, String displayName, boolean addToBackStack) {
        if (act == null || route == null) return;

        // A missing config or a route still containing "{" restarts the whole process instead of
        // navigating.
        if(!ConfigHelper.isInitialized() || route.contains("{")) {
            ProcessPhoenix.triggerRebirth(act);
            return;
        }

        Timber.d("loadWidget() called with: act = [" + act + "], route = [" + route
                + "], displayName = [" + displayName + "], addToBackStack = [" + addToBackStack + "]");
        DrawerUtils.setRouteName(route);
        ConfigHelper configHelper = ConfigHelper.getInstance(act.getApplicationContext());

        // The message center returns before the back stack step, so this route is never pushed.
        if (route.contains("ApptentiveMessageCenter")) {
            Apptentive.showMessageCenter(act.getBaseContext());
            return;
        }

        // Quick bill pay is a screen of its own; the route's query may name the account it pays from.
        if (route.contains("QuickBillPay")) {
            act.startActivity(new Intent(act, QuickBillPayActivity.class)
                    .putExtra(QuickBillPayActivity.EXTRA_ACCOUNT_ID, Uri.parse(route).getQueryParameter("accountId")));
            return;
        }

        String fragmentName;
        DrawerMenuItem widget;

        // Normalize the casing of the mobile path segment
        if(route.contains("/mobile/")) {
            // Lets the "/Mobile/" checks below match, e.g. "/mobile/Pay" becomes "/Mobile/Pay".
            route = route.replace("/mobile/", "/Mobile/");
        }

        // Turn absolute URLs of native widgets into native routes
        if(route.startsWith(configHelper.getBaseUrl())) {
            widget = DrawerUtils.getWidgetByUrl(route);
            if (null != widget && widget.getUseNative() && route.contains("/Mobile/")) {
                route = route.replace(configHelper.getBaseUrl() + "/Mobile/", "native://");
            }
        }

        // Check for local fragment
        if (route.startsWith("/Mobile/")) {
            String localRoute = route.replace("/Mobile/", "native://");
            // A relative route becomes native only when the helper maps it to something other than
            // the web view; otherwise it keeps "/Mobile/" and gets the base URL added below.
            fragmentName = WidgetRouteHelper.getInstance(act).getFragmentPath(localRoute);
            if (!fragmentName.equals("com.nortaria.mobile.common.webview.WebViewFragment")) {
                route = localRoute;
            }
        }

        if (!route.startsWith("native://")) {
            try {
                // Relative routes have no host and stay in the app. A different host (ignoring
                // case) or target=browser opens externally. Parse or query errors are logged and
                // navigation goes on.
                Uri parsedRoute = Uri.parse(route);
                if (((parsedRoute.getHost() != null) && (!parsedRoute.getHost().equalsIgnoreCase(configHelper.getHostUrl())))
                        ||
                        ((parsedRoute.getQueryParameter("target") != null) && parsedRoute.getQueryParameter("target").equalsIgnoreCase("browser"))) {
                    launchExternalWebViewActivity(act, route);
                    return;
                }
            } catch (Exception e) {
                Timber.i("Uri parse error");
            }
            // Matched on the whole route string, query included, not on a ".pdf" path.
            if (route.endsWith("pdf")) {
                Navigator.showPdfDownload(act, route, null);
                return;
            }
        }

        // if navigating to transfer page stale account cache
        if (route.toLowerCase().contains("transfer")) {
            // Any route containing "transfer" in any case marks the account cache stale before the
            // screen opens.
            AccountManager.getInstance().markCacheAsStale();
        }

        // Resolved again because the route may have been rewritten above.
        fragmentName = WidgetRouteHelper.getInstance(act).getFragmentPath(route);
        widget = DrawerUtils.getWidgetByUrl(route);

        if (null != widget) {
            //In case displayName is null use display name from widget
            if (null == displayName) {
                displayName = widget.getDisplayNameOrName();
            }
            String url = widget.getUrl();
            //settings widgets (other than notification settings) are native only on phones
            if (url != null && (url.toLowerCase().endsWith("settings") && !url.toLowerCase().contains("notificationsettings"))) {
                // On tablets these settings widgets switch to the web view; notification settings
                // keep their own flag.
                widget.setUseNative(!configHelper.isTablet());
            }
            if (!widget.getUseNative()) {
                fragmentName = "com.nortaria.mobile.common.webview.WebViewFragment";
            }
        }

        if(fragmentName.equals("com.nortaria.mobile.common.webview.WebViewFragment")) {
            // Example: "/Mobile/Help" becomes base URL + "/Mobile/Help".
            if (route.startsWith("/Mobile/")) {
                // for non-native (/Mobile/) URLs, add the host
                route = configHelper.getBaseUrl() + route;
            }
        }

        if (fragmentName.equalsIgnoreCase("com.nortaria.mobile.common.webview.WebViewFragment")) {
            // Load web page in WebViewFragment.
            loadWidgetFragment(act, route, fragmentName);
        } else {
            //launch most of the pages in WidgetActivity
            if (loadWidgetActivity(act, fragmentName, route, displayName)) {
                if (null != displayName) {
                    DrawerUtils.setStartPageName(displayName);
                }
                // A route shown in its own activity returns here and is not pushed on the back
                // stack.
                return;
            }

            // Load the resulting fragment in WidgetContainer.
            if (null != widget) {
                // Reached only when the activity launch threw; the widget then shows in the
                // current container.
                DrawerUtils.setSelectedPosition(-1);
                DrawerUtils.setStartPageName(widget.getDisplayName());
            }
            Navigator.showWidget(act, route, fragmentName);
        }

        // Push the route unless it is already on top of the stack
        if (mBackStack != null && addToBackStack) {
            if (mBackStack.peek() == null || !mBackStack.peek().equalsIgnoreCase(route)) {
                mBackStack.push(route);
            }
        }
    }

    /**
     * Load the widget through the Navigator.
     * @return true if the widget was shown, false if showing it failed
     */
    private boolean loadWidgetActivity(AppCompatActivity act, String fragmentPath, String route, String displayName) {
        // Exceptions from the navigator are logged, not thrown; false tells the caller to fall
        // back.
        boolean launchedInWidgetActivity = false;
        try {
            Navigator.showWidget(act, fragmentPath, route, displayName);
            launchedInWidgetActivity = true;
        } catch (Exception e) {
            Timber.e(e);
        }
        return launchedInWidgetActivity;

    }

    /**
     * Load widget fragment in WidgetContainer.
     */
    private void loadWidgetFragment(AppCompatActivity act, String route, String fragmentName) {
        Navigator.showWidget(act, route, fragmentName);
    }

    public boolean launchWidgetIfNative(Activity activity, String url) {
        DrawerMenuItem menuItem = DrawerUtils.getWidgetByUrl(url);
        if (activity instanceof AppCompatActivity && menuItem != null && menuItem.getUseNative() && !TextUtils.isEmpty(menuItem.getName())) {
            String widgetRoute = "native://" + menuItem.getName();
            try {
                String query = new URL(url).getQuery();
                if (!TextUtils.isEmpty(query)) {
                    widgetRoute += "?" + query;
                }
            } catch (MalformedURLException e) {
                Timber.w("Failed to parse query parameter from native url");
            }
            loadWidget((AppCompatActivity) activity, widgetRoute, menuItem.getDisplayNameOrName(), true);
            return true;
        }
        return false;
    }

    /**
     * Get landing Widget info.
     */
    public DrawerMenuItem getLandingwidget() {
        return DrawerUtils.getLandingWidget();
    }

    /**
     * Load the landing widget, optionally adding it to the back stack.
     * @return true if the widget was loaded, false if the activity is not an AppCompatActivity
     */
    public boolean launchLandingWidget(Activity activity, boolean addToBackStack) {
        // Returns false and loads nothing for activities that are not AppCompatActivity. A native
        // landing widget is routed by name, otherwise by its URL.
        boolean isActivityInitialized = true;
        if (activity instanceof AppCompatActivity) {
            DrawerMenuItem landingwidget = DrawerUtils.getLandingWidget();
            String widgetRoute = landingwidget.getUseNative() ? "native://" + landingwidget.getName() : landingwidget.getUrl();
            loadWidget((AppCompatActivity) activity, widgetRoute, landingwidget.getDisplayNameOrName(), addToBackStack);
        } else {
            isActivityInitialized = false;
        }
        return isActivityInitialized;
    }

    /**
     * Opens the url as an external web url.
     * if the url path ends with '.pdf' this method will launch the downloader instead.
     */
    public void launchExternalWebViewActivity(Context context, String route) {
        try {
            // Only the path is checked here, so a ".pdf" followed by a query still downloads.
            // Parse errors fall through to the external web view.
            Uri uri = Uri.parse(route);
            if (uri.getPath() != null && uri.getPath().endsWith(".pdf")) {
                Navigator.showPdfDownload(context, route, null);
                return;
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        Navigator.showExternalWebUrl(context, route, null);
    }

}
