/*
 * Shows a page in a WebView that is created once per fragment and moved into each new container,
 * with the widget clients and a JavaScript bridge attached. The widget client and the bridge are
 * both handed this fragment. Its public methods let them change the toolbar, hide progress, record
 * visited URLs, report a timeout and query the opt-in states. Back navigation combines two
 * sources: the page's own answer to window.nativeHook.canGoBack() and a stack of visited URLs kept
 * here. The toolbar buttons run script callbacks the page supplied.
 */
package com.nortaria.mobile.common.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;

import com.nortaria.android.app.DeviceRepository;
import com.nortaria.android.user.data.model.BiometricPermission;
import com.nortaria.android.user.data.UserRepository;
import com.nortaria.api.repos.NavigationRepo;
import com.nortaria.mobile.common.config.ConfigHelper;
import com.nortaria.mobile.common.fragment.WidgetFragment;
import com.nortaria.mobile.common.model.ToolbarInfo;
import com.nortaria.mobile.common.pin.model.PinRepo;
import com.nortaria.mobile.common.settings.snapshot.SnapshotEnabledState;
import com.nortaria.mobile.common.settings.snapshot.SnapshotSettingsRepo;
import com.nortaria.mobile.common.webview.widget.AndroidJavaScriptInterface;
import com.nortaria.mobile.common.webview.widget.WidgetWebViewClient;
import com.nortaria.mobile.orb.MainApplication;
import com.nortaria.mobile.orb.R;

import java.util.ArrayDeque;

import javax.inject.Inject;

/**
 * Shows a web widget: the page at the "route" argument, with the toolbar that the page asks for
 * and the page's own back history.
 */
public class WebViewFragment extends WidgetFragment {
    protected WebView mWebView;
    protected String mRoute;
    protected ToolbarInfo mToolbar;
    /**
     * Push and peek work at the head, so the most recent URL is on top. The bottom entry is never
     * popped, because goBack pops only while more than one entry remains.
     */
    protected ArrayDeque<String> mBackStack = new ArrayDeque<>();
    protected AndroidJavaScriptInterface mAndroidJavascriptInterface;
    /**
     * Holds the page's last answer. It is written later, from the evaluateJavascript callback, so
     * it can lag behind the page.
     */
    private boolean mPageCanGoBack = false;

    @Inject protected BiometricManager biometricManager;
    @Inject protected DeviceRepository deviceRepository;
    @Inject protected SnapshotSettingsRepo snapshotSettingsRepo;
    @Inject protected UserRepository userRepository;
    @Inject protected PinRepo pinRepo;
    @Inject protected NavigationRepo navRepo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApplication) getActivity().getApplication()).getComponent().inject(this);
        if (getArguments() != null) {
            mRoute = getArguments().getString(ARG_ROUTE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout webViewContainer = new FrameLayout(inflater.getContext());
        addWebView(webViewContainer, true);
        mWebView.loadUrl(mRoute);
        return webViewContainer;
    }

    /**
     * Puts the web view into the container; with widgetClients it also gets the widget's clients,
     * its JavaScript bridge and the PDF download listener.
     */
    protected void addWebView(FrameLayout container, boolean widgetClients) {
        // Reuses an existing web view when the fragment's view is recreated, so the loaded page
        // and its history survive. The view must first leave its old parent, because addView
        // throws for a child that already has one.
        if (mWebView == null) {
            mWebView = new WebView(getActivity());
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
        } else if (mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        container.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (widgetClients) {
            mWebView.setWebViewClient(new WidgetWebViewClient(this, false));
            mWebView.setWebChromeClient(new DefaultWebChromeClient(this));
            mWebView.setDownloadListener(new PdfDownloadListener(getActivity()));
            // The bridge is built once per fragment but registered again, under the same name, on
            // every call with widgetClients.
            if (mAndroidJavascriptInterface == null) {
                mAndroidJavascriptInterface = new AndroidJavaScriptInterface(this, navRepo);
            }
            mWebView.addJavascriptInterface(mAndroidJavascriptInterface, AndroidJavaScriptInterface.NAME);
        }
    }

    public void updateToolbar(ToolbarInfo toolbarInfo) {
        mToolbar = toolbarInfo;
        // The toolbar is stored even when no listener is attached, so goBack can still use its
        // left callback.
        if (mListener != null && toolbarInfo != null) {
            mListener.onToolbarChange(toolbarInfo);
        }
    }

    public void onLoaded(String url) {
        checkForContent(url);
    }

    /**
     * Does nothing here. It is a hook for subclasses, reached for each loaded URL through
     * onLoaded.
     */
    protected void checkForContent(String route) {
    }

    public boolean isSnapshotEnabled() {
        // Every state other than Disabled counts as enabled.
        return snapshotSettingsRepo.getSnapshotSettings(getActivity()).getSnapshotEnabledState() != SnapshotEnabledState.Disabled;
    }

    public boolean isBioOptedIn() {
        // Two things must both hold: the device can authenticate now, and the user's biometric
        // permission is GRANTED.
        return biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
                && userRepository.userStatus().biometricPermission() == BiometricPermission.GRANTED;
    }

    public boolean isPinOptedIn() {
        return pinRepo.hasPin();
    }

    /**
     * Phones give the keyboard room by hiding the toolbar; tablets keep it.
     */
    public boolean canHideToolbar() {
        return !ConfigHelper.getInstance(getActivity()).isTablet();
    }

    /**
     * The page asked for the log-in page: the session has ended.
     */
    public void handleSessionTimeout() {
        showOauthError(R.string.oauth_refresh_error_message);
    }

    public void hideProgress() {
        if (mProgressListener != null) {
            mProgressListener.hideProgress();
        }
    }

    public void addToBackStack(String url) {
        // A URL equal to the top entry, ignoring case, is not pushed again, while equal entries
        // deeper in the stack are kept. For example, pushing "/a", then "/A", then "/b" leaves
        // "/b" above "/a".
        if (mBackStack.peek() == null || !mBackStack.peek().equalsIgnoreCase(url)) {
            mBackStack.push(url);
        }
    }

    /**
     * Asks the page whether it has a back step of its own.
     */
    public void determineIfCanGoBackUsingJavascript(WebView view) {
        // evaluateJavascript reports the result as a JSON string. Only a script result of true,
        // which arrives as "true", sets the flag. Any other result clears it: false, undefined, or
        // an error.
        view.evaluateJavascript("window.nativeHook.canGoBack()", value -> mPageCanGoBack = "true".equals(value));
    }

    protected void executeJavascript(String script) {
        mWebView.evaluateJavascript(script, null);
    }

    protected void executeJavascriptAndReevaluateCanGoBack(String script) {
        // After the script runs, the page is asked again, so canGoBack reflects whatever the
        // callback changed.
        mWebView.evaluateJavascript(script, value -> determineIfCanGoBackUsingJavascript(mWebView));
    }

    @Override
    public boolean canGoBack() {
        // True when the page reports a back step of its own, or when the native stack holds a page
        // below the current one.
        return mPageCanGoBack || mBackStack.size() > 1;
    }

    @Override
    public void goBack() {
        // A page-supplied left callback takes priority, and the native stack is left untouched in
        // that case.
        if (mToolbar != null && mToolbar.left != null && mToolbar.left.callback != null) {
            executeJavascriptAndReevaluateCanGoBack(mToolbar.left.callback);
        } else if (mBackStack.size() > 1) {
            // Drops the current page and loads the one now on top. That page stays on the stack,
            // so it is not lost.
            mBackStack.pop();
            mWebView.loadUrl(mBackStack.peek());
        }
    }

    @Override
    public void onLeftToolbarButtonClicked(String callbackInfo) {
        // A null or empty callback is ignored.
        if (callbackInfo != null && !callbackInfo.isEmpty()) {
            executeJavascriptAndReevaluateCanGoBack(callbackInfo);
        }
    }

    @Override
    public void onRightToolbarButtonClicked(String callbackInfo) {
        if (callbackInfo != null && !callbackInfo.isEmpty()) {
            // A right-button script does not re-evaluate canGoBack, unlike a left-button script.
            executeJavascript(callbackInfo);
        }
    }
}
