/*
 * Hosts the sign-in web page inside a WebView and reshapes the screen around it. onCreateView
 * builds the layout, clears session cookies, installs the auth WebView client with the injected
 * OAuth objects, and loads the route. Each page load reports to the host's
 * OnAuthenticationListener. When the page is the configured login URL, the toolbar is swapped for
 * a bottom bar with biometric or PIN and snapshot buttons. A layout listener, attached in onStart
 * and removed in onStop, guesses keyboard state from the view's height-to-width ratio and hides or
 * restores these bars, using the onLoginLoaded flag set in onLoaded.
 */
package com.nortaria.mobile.widgets.authentication;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.nortaria.android.app.navigation.Navigator;
import com.nortaria.api.oauth.OauthGenerateTokenUseCase;
import com.nortaria.api.oauth.OauthGrantRepo;
import com.nortaria.api.oauth.OauthService;
import com.nortaria.api.oauth.OauthStore;
import com.nortaria.api.oauth.models.AccessToken;
import com.nortaria.mobile.common.activity.BaseOrbActivity;
import com.nortaria.mobile.common.config.ConfigHelper;
import com.nortaria.mobile.common.fragment.dialogs.NortariaDialog;
import com.nortaria.mobile.common.model.ToolbarButtonInfo;
import com.nortaria.mobile.common.pin.model.PinRepo;
import com.nortaria.mobile.common.webview.DefaultWebChromeClient;
import com.nortaria.mobile.common.webview.WebViewFragment;
import com.nortaria.mobile.common.webview.widget.AndroidJavaScriptInterface;
import com.nortaria.mobile.orb.MainApplication;
import com.nortaria.mobile.orb.R;
import com.nortaria.mobile.orb.di.qualifier.ClientId;
import com.nortaria.mobile.orb.di.qualifier.ClientSecret;

import iron.Iron;

import javax.inject.Inject;

import timber.log.Timber;

public class AuthWebViewFragment extends WebViewFragment {
    /**
     * Set in onAttach from the host context and cleared in onDetach, so it is only non-null while
     * the fragment is attached.
     */
    protected OnAuthenticationListener mAuthListener;
    private Toolbar toolbar;
    private ConstraintLayout bottomBar;
    private ImageView authActionButton;
    private ImageView snapshotActionButton;
    private ViewGroup mainView;
    /**
     * Guards against adding the same layout listener twice when onStart runs again before a
     * matching onStop.
     */
    private boolean keyboardListenersAttached = false;
    /**
     * True only while the last loaded URL began with the login URL. The keyboard handlers read it
     * so that they change the bars only on the login page.
     */
    private boolean onLoginLoaded = false;

    @Inject PinRepo pinRepo;
    @Inject OauthService oauthService;
    @Inject OauthGrantRepo oauthGrantRepo;
    @Inject Iron<AccessToken> tokenIron;
    @Inject OauthGenerateTokenUseCase oauthGenerateTokenUseCase;
    @ClientId @Inject String clientId;
    @ClientSecret @Inject String clientSecret;
    @Inject OauthStore oauthStore;

    /**
     * The route is stored in the arguments bundle under the key "route" rather than in a field, so
     * it survives the fragment being recreated from its arguments.
     */
    public static AuthWebViewFragment newInstance(String route) {
        Timber.d("newInstance: route == %s", route);
        AuthWebViewFragment fragment = new AuthWebViewFragment();

        Bundle bundle = new Bundle();
        bundle.putString("route", route);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs in onCreate, which the fragment lifecycle calls before onCreateView, so
        // the OAuth objects and client strings passed to AuthWebViewClient are already set when
        // the view is built.
        super.onCreate(savedInstanceState);
        ((MainApplication) getActivity().getApplication()).getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");

        // Instead of returning just the WebView, I want to return everything in a ConstraintLayout
        mainView = (ConstraintLayout) inflater.inflate(R.layout.widget_authentication_fragment_main, container, false);

        FrameLayout webViewContainer = mainView.findViewById(R.id.webViewPlaceholder);
        bottomBar = mainView.findViewById(R.id.bottom_bar);
        authActionButton = mainView.findViewById(R.id.auth_action_button);
        snapshotActionButton = mainView.findViewById(R.id.snapshot_action_button);

        if(getActivity() != null){
            // The toolbar belongs to the activity, not this layout. It stays null when there is no
            // activity, and every later use checks for that.
            toolbar = getActivity().findViewById(R.id.toolbar);
        }

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The WebView is placed inside the inflated layout's placeholder, and mWebView is used
        // only after this call.
        addWebView(webViewContainer, false);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getSettings().setGeolocationEnabled(true);
        // Clearing runs asynchronously, and the empty callback means nothing waits for it before
        // the page load below starts.
        CookieManager.getInstance().removeSessionCookies(value -> {
            // This callback gets called asynchronously.  If you want to do something after the
            // cookie is being removed then it can be done here if needed.
        });
        mWebView.setWebChromeClient(new DefaultWebChromeClient(this));
        // The client receives the grant repo, token store, OAuth store, token use case and client
        // credentials, so any token work during sign-in happens in that client rather than in this
        // fragment.
        mWebView.setWebViewClient(new AuthWebViewClient(this, oauthGrantRepo, tokenIron, oauthStore, oauthGenerateTokenUseCase, clientId, clientSecret));

        // An existing bridge is reused when the view is recreated, and a new one is built only the
        // first time.
        if (mAndroidJavascriptInterface == null) {
            mAndroidJavascriptInterface = new AndroidJavaScriptInterface(this, navRepo);
        }

        // Page scripts reach this bridge under the global name "Android".
        mWebView.addJavascriptInterface(mAndroidJavascriptInterface, "Android");
        mWebView.loadUrl(mRoute);

        return mainView;
    }

    @Override
    protected void checkForContent(String url) {
        // Nothing to do, this is the login Engine
    }

    @Override
    public void onLoaded(String url) {
        if (mAuthListener != null) {
            mAuthListener.onAuthenticationLoaded();
        }

        if(url.toLowerCase().startsWith(ConfigHelper.getInstance(getActivity()).getLoginUrl().toLowerCase())){
            onLoginLoaded = true;
            showBottomBar();
        }else{
            // On any other page the login layout is undone: the toolbar is shown again, if there
            // is one, and the bottom bar is hidden.
            onLoginLoaded = false;
            if(toolbar != null){
                toolbar.setVisibility(View.VISIBLE);
            }
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards straight to the listener captured in onAttach.
     */
    protected void onAuthenticated() {
        mAuthListener.onAuthenticated();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request is handled here. An empty result array, as on a cancelled
        // request, counts as denied and shows the rationale.
        if(requestCode == DefaultWebChromeClient.REQUEST_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The geolocation callback is resumed only when the host is a BaseOrbActivity. A
                // grant in any other host is ignored here.
                if(getActivity() instanceof BaseOrbActivity)
                    ((BaseOrbActivity) getActivity()).invokeGeoCallback();
            } else {
                rationale();
            }
        }
        // The base class sees every permission result, including the location one handled above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void rationale() {
        final NortariaDialog ad = NortariaDialog.newInstance(
                getString(R.string.widget_authentication_location_rationale_title),
                getString(R.string.widget_authentication_location_rationale_text),
                getString(android.R.string.ok),
                getString(R.string.widget_authentication_location_rationale_settings),
                null,
                false,
                null,
                false,
                true
        );
        ad.setDialogClickListener(new NortariaDialog.DialogClickedCallBack() {
            @Override
            public void onDialogClicked(int buttonId, @Nullable Bundle parameters) {
                // Only button id 2, the settings button, does anything. Any other button just
                // dismisses the dialog.
                if(buttonId == 2){
                    // Launch app permissions page
                    Navigator.launchApplicationDetailsSettings(getContext());
                }
            }
        });
        ad.show(getFragmentManager(), "LOCATION UNAVAILABLE");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.d("onAttach");

        // The host activity must implement OnAuthenticationListener. Attaching to any other
        // context fails at once with a RuntimeException instead of failing later on a click.
        if (!(context instanceof OnAuthenticationListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnAuthenticationListener");
        }
        mAuthListener = (OnAuthenticationListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Timber.d("onDetach");
        mAuthListener = null;
    }

    private void onShowKeyboard() {
        //Guard against possible null toolbar
        if(toolbar != null) {
            // The bars are hidden only on the login page and only when snapshot, biometric or PIN
            // sign-in is available. Those are the same cases in which showBottomBar swaps the
            // toolbar for the bottom bar.
            if(onLoginLoaded && (isSnapshotEnabled() || isBioOptedIn() || isPinOptedIn())){
                toolbar.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
            }
        }
    }
    private void onHideKeyboard() {
        //Guard against possible null toolbar
        if(toolbar != null && onLoginLoaded && (isSnapshotEnabled() || isBioOptedIn() || isPinOptedIn())) {
            // Restoring after the keyboard closes brings back the bottom bar but keeps the toolbar
            // hidden, which matches the login layout set in showBottomBar.
            toolbar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);

        }
    }

    private void showBottomBar() {
        // Without an activity, neither the drawables nor the colours can be loaded, so nothing
        // changes.
        if(getActivity() != null) {

            //Attempt to hide toolbar
            if (toolbar != null && (isSnapshotEnabled() || isBioOptedIn() || isPinOptedIn())) {
                toolbar.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
            }
            // Biometric sign-in takes priority: the single auth button shows the fingerprint icon
            // when biometrics are opted in, and the lock icon for PIN only when biometrics are
            // not. The snapshot button is set independently of both.
            if(isBioOptedIn()) {
                authActionButton.setVisibility(View.VISIBLE);
                authActionButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_baseline_fingerprint_24px));
                authActionButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.affordance_accessible));
                // Each click handler reads mAuthListener when the click happens, not when the
                // handler is set.
                authActionButton.setOnClickListener(view -> mAuthListener.onBiometricClick());
            }else if(isPinOptedIn()) {
                authActionButton.setVisibility(View.VISIBLE);
                authActionButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_outline_lock_black_24px));
                authActionButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.affordance_accessible));
                authActionButton.setOnClickListener(view -> mAuthListener.onPinClick());
            }
            if(isSnapshotEnabled()) {
                snapshotActionButton.setVisibility(View.VISIBLE);
                snapshotActionButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_accounts_24px));
                snapshotActionButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.affordance_accessible));
                snapshotActionButton.setOnClickListener(view -> mAuthListener.onSnapshotClick());
            }
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // For example, a 1080x2000 view gives a ratio of about 1.85, above 1.3, so it counts
            // as closed and onHideKeyboard runs. A 1080x1200 view gives about 1.11: it goes to
            // onShowKeyboard if canHideToolbar() is true, and to onHideKeyboard otherwise.
            float h = (float) mainView.getHeight();
            float w = (float) mainView.getWidth();
            boolean open = (h / w) > 1.3f;
            // Closed
            if(open || (!canHideToolbar() && (h/w <= 1.3f))){
                onHideKeyboard();
            // Opened
            }else {
                onShowKeyboard();
            }
        }
    };

    private void attachKeyboardListeners() {
        if (keyboardListenersAttached) {
            return;
        }

        // The listener fires on every global layout pass of mainView, so the ratio check above is
        // rerun after each resize.
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        keyboardListenersAttached = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attached on every start and removed in onStop, so the listener is registered only while
        // the fragment is started.
        attachKeyboardListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        //Guard against possible null reference exception
        if(mToolbar != null) {
            //Catch rare case where pin toolbar button is enabled with no PIN present
            if (mToolbar.right != null
                    && mToolbar.right.getRightButtonType() == ToolbarButtonInfo.RightButton.PIN_LOGIN
                    && !pinRepo.hasPin()) {
                // Dropping the right button and calling updateToolbar redraws the toolbar without
                // the PIN login action.
                mToolbar.right = null;
                updateToolbar(mToolbar);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(keyboardListenersAttached) {
            // The flag is reset so that the next onStart registers the listener again.
            mainView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardListenersAttached = false;
        }
    }

}
