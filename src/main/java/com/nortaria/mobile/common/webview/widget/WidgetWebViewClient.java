/*
 * Intercepts navigation, page-finish and error events for a WebView hosted by a WebViewFragment.
 * Both shouldOverrideUrlLoading overloads first defer to BaseWebViewClient, then run a URL through
 * an ordered chain: logout prefix, login prefix (a session timeout when auth is not handled), the
 * refresh-nav scheme, the native SSO prefix, target=browser, same-host pages, and finally other
 * http(s) links opened externally. Same-host URLs kept in the WebView are stored in mLastGetUrl,
 * which onPageFinished compares to decide whether to push the page onto the fragment's back stack.
 * refreshToolbar, called from both paths, asks the page's JavaScript hook for toolbar settings and
 * hands them to the fragment.
 */
package com.nortaria.mobile.common.webview.widget;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.nortaria.android.app.navigation.Navigator;
import com.nortaria.android.app.navigation.action.LogoutAction;
import com.nortaria.android.app.navigation.route.LogoutRoute;
import com.nortaria.mobile.common.model.ToolbarButtonInfo;
import com.nortaria.mobile.common.model.ToolbarInfo;
import com.nortaria.mobile.common.user.accounts.AccountManager;
import com.nortaria.mobile.common.util.NavigationUtils;
import com.nortaria.mobile.common.webview.BaseWebViewClient;
import com.nortaria.mobile.common.webview.WebViewFragment;

import timber.log.Timber;

/**
 * WebViewClient class that is used to handle different state of WebView events
 */
public class WidgetWebViewClient extends BaseWebViewClient {
    /**
     * When false, login-URL redirects are treated as session timeouts, same-host URLs may be
     * diverted to native screens, and tablets skip the JavaScript toolbar query.
     */
    private boolean mCanHandleAuthentication;
    /**
     * Last URL kept in the WebView or finished loading; onPageFinished compares against it
     * case-insensitively so the same URL is not pushed onto the back stack twice in a row.
     */
    protected String mLastGetUrl;
    protected WebViewFragment mFragment;

    public WidgetWebViewClient(WebViewFragment fragment, boolean canHandleAuthentication) {
        // The fragment must already be attached, since getActivity() is dereferenced here.
        super(fragment.getActivity().getApplication());
        mFragment = fragment;
        mCanHandleAuthentication = canHandleAuthentication;
    }

    /**
     * Updates the toolbar, asking the page for its nav bar configuration unless on a tablet
     * that cannot handle authentication.
     */
    protected void refreshToolbar(WebView view, final String url) {
        // Tablets without auth handling get a fixed drawer-and-logo toolbar without querying the
        // page at all.
        if (configHelper.isTablet() && !mCanHandleAuthentication) {
            ToolbarInfo navigationInfo = new ToolbarInfo();
            navigationInfo.left = new ToolbarButtonInfo(ToolbarButtonInfo.LeftButton.DRAWER);
            navigationInfo.mode = ToolbarInfo.ToolbarMode.LOGO;
            mFragment.updateToolbar(navigationInfo);
        } else {
            try {
                // The callback runs asynchronously with the script result as JSON text, so the
                // toolbar update happens after this method returns.
                view.evaluateJavascript("window.nativeHook.getNavBar()", (ValueCallback<String>) json -> {
                    try {
                        ToolbarInfo navigationInfo = ToolbarInfo.fromJson(json);

                        // On an SSO page carrying an account identifier whose toolbar title is
                        // "Error", the left button is switched to the accounts button.
                        if (url != null && url.contains("MobileSingleSignOn")
                                && url.contains("accountIdentifier=") && navigationInfo.text != null
                                && navigationInfo.text.equals("Error")) {
                            navigationInfo.left.button = "accounts";
                        } else if (url != null && url.contains("municipal-est.aspx")
                                && navigationInfo == null) {
                            // If fromJson produced no toolbar data on the municipal-est page, a
                            // plain action-bar toolbar is used instead of passing null.
                            navigationInfo = new ToolbarInfo(ToolbarInfo.ToolbarMode.ACTION_BAR);
                        }

                        mFragment.updateToolbar(navigationInfo);
                    } catch (Exception e) {
                        // Parse or field-access failures land here; for the SSO account page a
                        // blank-titled toolbar with an accounts button is still shown.
                        Timber.e(e);


                        if (url != null && url.contains("MobileSingleSignOn") && url
                                .contains("accountIdentifier=")) {
                            mFragment.updateToolbar(new ToolbarInfo("", ToolbarButtonInfo.LeftButton.ACCOUNTS));
                        }
                    }
                });
            } catch (Exception e) {
                // evaluateJavascript itself can throw; the error is only logged and the toolbar
                // stays unchanged.
                Timber.e(e);
            }
        }
    }

    /**
     * @param view The WebView that is initiating the callback.
     * @param url The url to be loaded.
     * @return True if we handled it
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The base client gets first say; if it consumed the URL, none of the rules below run.
        if (super.shouldOverrideUrlLoading(view, url)) {
            return true;
        }

        try {
            // The checks below run top to bottom and the first match wins, so a logout URL is
            // caught before the login, host or external rules; prefixes are compared after
            // lower-casing both sides.
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();

            // The log out page is done: the app logs out too
            if (url.toLowerCase().startsWith(configHelper.getLogoutInterceptUrl().toLowerCase())) {
                new LogoutRoute().launch(mFragment.getActivity(), LogoutAction.INSTANCE);
                return true;
            }
            // Handle timeout redirect
            if (!mCanHandleAuthentication && url.toLowerCase()
                    .startsWith(configHelper.getLoginUrl().toLowerCase())) {
                // Only reached when this client cannot handle auth, so a redirect to the login
                // page is read as an expired session.
                mFragment.handleSessionTimeout();
                return true;
            }
            // Refresh nav
            else if ("refresh-nav".equalsIgnoreCase(scheme)) {
                // refresh-nav is a signal from the page: the URL is never loaded, only the toolbar
                // is re-queried.
                refreshToolbar(view, url);
                return true;
            } else if (url.toLowerCase()
                    .startsWith(configHelper.getNativeZelleSsoUrl().toLowerCase())) {
                String urlParam = uri.getQueryParameter("url");
                // The url query parameter is passed on as-is, and is null if the link has none.
                Navigator.showFisDigitalPayments(mFragment.getActivity(), urlParam);
                return true;
            } else if ("browser".equalsIgnoreCase(uri.getQueryParameter("target"))) {
                // A target=browser parameter forces an external view even for same-host links,
                // because this check precedes the host rule.
                NavigationUtils.getInstance()
                        .launchExternalWebViewActivity(mFragment.getActivity(), url);
                return true;
            } else if (configHelper.getHostUrl().equalsIgnoreCase(host) && !(url.toLowerCase()
                    .contains("target=native"))) {

                // Same-host links without target=native stay in the WebView unless, when auth is
                // not handled here, NavigationUtils maps them to a native widget screen.
                if (!mCanHandleAuthentication && NavigationUtils.getInstance()
                        .launchWidgetIfNative(mFragment.getActivity(), url)) {
                    // Switching to native screen: do nothing
                    return true;
                }

                // Recorded so onPageFinished treats it as the current URL; execution falls through
                // to return false, letting the WebView load it.
                mLastGetUrl = url;
            }
            // External
            else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                // Launch external
                NavigationUtils.getInstance()
                        .launchExternalWebViewActivity(mFragment.getActivity(), url);
                // Any other http or https host opens externally; non-http schemes not matched
                // above reach return false and are left to the WebView.
                return true;
            }
        } catch (Exception e) {
            // Errors are logged and surfaced through the fragment's error view, then false lets
            // the WebView continue loading.
            Timber.e(e);
            notifyException();
        }
        return false;
    }

    /**
     * Variant taking a WebResourceRequest; it applies the same ordered rules as the String
     * overload with the URL from request.getUrl(), so any rule change must be made in both.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (super.shouldOverrideUrlLoading(view, request)) {
            return true;
        }

        try {
            String url = request.getUrl().toString();
            Uri uri = request.getUrl();
            String scheme = uri.getScheme();
            String host = uri.getHost();

            // The log out page is done: the app logs out too
            if (url.toLowerCase().startsWith(configHelper.getLogoutInterceptUrl().toLowerCase())) {
                new LogoutRoute().launch(mFragment.getActivity(), LogoutAction.INSTANCE);
                return true;
            }
            // Handle timeout redirect
            if (!mCanHandleAuthentication && url.toLowerCase()
                    .startsWith(configHelper.getLoginUrl().toLowerCase())) {
                mFragment.handleSessionTimeout();
                return true;
            }
            // Refresh nav
            else if ("refresh-nav".equalsIgnoreCase(scheme)) {
                refreshToolbar(view, url);
                return true;
            } else if (url.toLowerCase()
                    .startsWith(configHelper.getNativeZelleSsoUrl().toLowerCase())) {
                String urlParam = uri.getQueryParameter("url");
                Navigator.showFisDigitalPayments(mFragment.getActivity(), urlParam);
                return true;
            } else if ("browser".equalsIgnoreCase(uri.getQueryParameter("target"))) {
                NavigationUtils.getInstance()
                        .launchExternalWebViewActivity(mFragment.getActivity(), url);
                return true;
            } else if (configHelper.getHostUrl().equalsIgnoreCase(host) && !(url.toLowerCase()
                    .contains("target=native"))) {

                if (!mCanHandleAuthentication && NavigationUtils.getInstance()
                        .launchWidgetIfNative(mFragment.getActivity(), url)) {
                    // Switching to native screen: do nothing
                    return true;
                }

                mLastGetUrl = url;
            }
            // External
            else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                // Launch external
                NavigationUtils.getInstance()
                        .launchExternalWebViewActivity(mFragment.getActivity(), url);
                return true;
            }
        } catch (Exception e) {
            Timber.e(e);
            notifyException();
        }
        return false;
    }

    /**
     * @param view The webview that should be used
     * @param url The url that we want to use
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        mFragment.hideProgress();

        if (mLastGetUrl == null || !mLastGetUrl.equalsIgnoreCase(url)) {
            mLastGetUrl = url;
            mFragment.addToBackStack(url);
        }
        mFragment.onLoaded(url);

        try {
            refreshToolbar(view, url);
            // Pages whose URL contains transfer, authentication or settings have back navigation
            // decided by the page's JavaScript.
            if (url.toLowerCase().contains("transfer") || url.toLowerCase()
                    .contains("authentication") || url.toLowerCase().contains("settings")) {
                mFragment.determineIfCanGoBackUsingJavascript(view);
            }
            // The settings URL is matched as a case-insensitive prefix, so any sub-page of it also
            // refreshes the drawer.
            if (url.toLowerCase()
                    .startsWith(configHelper.getWidgetSettingsUrl().toLowerCase())) {
                // If they navigate to the settings page then assume that for whatever reason the site
                // wants us to refresh the drawer contents (changed auth preferences)
                mFragment.refreshDrawerContent();
            }

            // The literal is lower-cased too, so /Mobile/QuickApply matches the lower-cased URL
            // whatever its case.
            if (url.toLowerCase().contains("/Mobile/QuickApply".toLowerCase())) {
                // Posted to the view's message queue, so the account cache is marked stale after
                // this callback returns.
                view.post(() -> AccountManager.getInstance().markCacheAsStale());
            }
        } catch (Exception e) {
            Timber.e(e);
            notifyException();
        }
    }

    @Override public void notifyException() {
        // Error hook from the base client; shows the fragment's error state with a null argument.
        mFragment.showError(null);
    }

    @Override public void showOauthError(int rawError) {
        // Passes the raw OAuth error code to the fragment unchanged.
        mFragment.showOauthError(rawError);
    }
}
