package com.nortaria.mobile.common.webview;

import android.app.Application;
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

    public abstract void notifyException();

    /**
     * @param rawError the string resource of the message to show
     */
    public abstract void showOauthError(int rawError);
}
