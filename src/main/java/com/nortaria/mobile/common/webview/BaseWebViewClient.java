package com.nortaria.mobile.common.webview;

import android.app.Application;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortaria.mobile.common.config.ConfigHelper;

/**
 * Base of the app's web view clients: gives them the configured URLs and the two ways of
 * reporting a failure to the screen.
 */
public abstract class BaseWebViewClient extends WebViewClient {
    protected final ConfigHelper configHelper;

    public BaseWebViewClient(Application application) {
        configHelper = ConfigHelper.getInstance(application);
    }

    /**
     * Leaves the link to the web view. WebViewClient's own version would hand it to the URL form,
     * where a client's rules would run a second time.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    public abstract void notifyException();

    /**
     * @param rawError the string resource of the message to show
     */
    public abstract void showOauthError(int rawError);
}
