/*
 * Shows the log-in page, then the drawer and widgets once logged in. onCreate injects dependencies
 * and creates the view model before the base class's onCreate, lays out the toolbar and drawer,
 * and lets provideFragment choose the first screen. Log in arrives through
 * OnAuthenticationListener, or as an OK result from a biometric or PIN prompt. Either way
 * onAuthenticated runs: it marks the application FULL and loads user info and navigation. When
 * navigation loads, it shows the drawer, the landing widget, at most one post-login step and any
 * pushed request. logOut clears the session and shows the log-in page again. Every routing branch
 * reads the application's authentication state.
 */
package com.nortaria.mobile.orb.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.nortaria.android.auth.AuthenticationState;
import com.nortaria.android.app.navigation.Navigator;
import com.nortaria.android.biometrics.BiometricOptInActivity;
import com.nortaria.android.biometrics.BiometricPromptActivity;
import com.nortaria.android.data.cache.DataCache;
import com.nortaria.android.usecase.navigation.ClearNavigationUseCase;
import com.nortaria.android.usecase.navigation.GetNavigationUseCase;
import com.nortaria.android.user.data.ClearUserInfoUseCase;
import com.nortaria.android.user.data.GetUserInfoUseCase;
import com.nortaria.android.user.data.UserRepository;
import com.nortaria.api.DataResult;
import com.nortaria.api.afx.data.v1.app.AppSettingsRepository;
import com.nortaria.api.cufx.data.v3.Messaging.SecureMessageRepository;
import com.nortaria.api.oauth.OauthGrantRepo;
import com.nortaria.api.oauth.OauthStore;
import com.nortaria.api.oauth.models.AccessToken;
import com.nortaria.api.orbfx.AccountListPaymentInfoAccountTypesUseCase;
import com.nortaria.mobile.common.activity.BaseWidgetActivity;
import com.nortaria.mobile.common.content.viewmodel.ContentActivityViewModel;
import com.nortaria.mobile.common.message.PayloadModel;
import com.nortaria.mobile.common.message.PayloadModelsKt;
import com.nortaria.mobile.common.model.ToolbarButtonInfo;
import com.nortaria.mobile.common.model.ToolbarInfo;
import com.nortaria.mobile.common.pin.model.PinRepo;
import com.nortaria.mobile.common.onboarding.snapshot.view.SnapshotOnboardingActivity;
import com.nortaria.mobile.common.pin.view.PinOptInActivity;
import com.nortaria.mobile.common.pin.view.PinPromptActivity;
import com.nortaria.mobile.common.quickbillpay.usecase.ClearBillPayCacheUseCase;
import com.nortaria.mobile.common.service.ServicesProvider;
import com.nortaria.mobile.common.settings.snapshot.SnapshotSettingsRepo;
import com.nortaria.mobile.common.snapshot.view.SnapshotActivity;
import com.nortaria.mobile.common.util.NavigationUtils;
import com.nortaria.mobile.common.util.PostAuthActionRepo;
import com.nortaria.mobile.common.util.SharedPreferencesHelper;
import com.nortaria.mobile.orb.MainApplication;
import com.nortaria.mobile.orb.R;
import com.nortaria.mobile.orb.dsb.DSBTools;
import com.nortaria.mobile.widgets.authentication.AuthWebViewFragment;
import com.nortaria.mobile.widgets.authentication.OnAuthenticationListener;

import java.net.CookieManager;

import javax.inject.Inject;

import iron.Iron;
import okhttp3.OkHttpClient;

/**
 * The app's screen once started: the log-in page, then, once logged in, the drawer and the
 * widgets. A route handed in EXTRA_ROUTE, or a link into the app (Navigator.openDeepLink), opens
 * that widget; the logout route logs out.
 */
public class MainActivity extends BaseWidgetActivity implements OnAuthenticationListener {
    public static final String EXTRA_ROUTE = "EXTRA_ROUTE";
    /**
     * Shared by the biometric and PIN prompts. An OK result from either counts as a completed log
     * in.
     */
    private static final int REQUEST_QUICK_LOGIN = 30;

    @Inject ServicesProvider mServices;
    @Inject PinRepo pinRepo;
    @Inject CookieManager mCookieManager;
    @Inject OauthGrantRepo oauthGrantRepo;
    @Inject UserRepository userRepository;
    @Inject SnapshotSettingsRepo snapshotSettingsRepo;
    @Inject ClearNavigationUseCase clearNavigationUseCase;
    @Inject ClearUserInfoUseCase clearUserInfoUseCase;
    @Inject ClearBillPayCacheUseCase clearBillPayCacheUseCase;
    @Inject OkHttpClient okHttpClient;
    @Inject BiometricManager biometricManager;
    @Inject AccountListPaymentInfoAccountTypesUseCase accountListPaymentInfoAccountTypesUseCase;
    @Inject AppSettingsRepository appSettingsRepository;
    @Inject PostAuthActionRepo postAuthActionRepo;
    @Inject SecureMessageRepository secureMessageRepo;
    @Inject Iron<AccessToken> accessTokenIron;
    @Inject OauthStore oauthStore;
    @Inject GetUserInfoUseCase getUserInfoUseCase;
    @Inject GetNavigationUseCase getNavigationUseCase;

    /**
     * Set before super.onCreate. getActivityViewModel hands it to the base class.
     */
    public MainActivityViewModel activityViewModel;
    /**
     * Set once navigation has loaded and the landing widget has been launched. It is cleared at
     * each onAuthenticated, so onResume can finish the screen only after a completed log-in
     * sequence.
     */
    private boolean landingShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((MainApplication) getApplication()).getComponent().inject(this);
        // Before super.onCreate, where ContentActivity observes its interstitials.
        activityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity);
        setupToolbarAndDrawer(new ToolbarInfo(ToolbarInfo.ToolbarMode.LOGO));
        setupFragment(savedInstanceState);
    }

    @Override
    public ContentActivityViewModel getActivityViewModel() {
        return activityViewModel;
    }

    @Override
    protected Fragment provideFragment() {
        // The extra wins over the intent's data URI, which is used only when the extra is absent.
        String route = getIntent().getStringExtra(EXTRA_ROUTE);
        if (route == null) {
            route = getIntent().getDataString();
        }
        // logOut itself replaces the fragment with the log-in page, so no fragment is returned.
        if (route != null && route.equalsIgnoreCase(mConfig.getLogoutUrl())) {
            logOut();
            return null;
        }
        // When logged in, the route opens as a widget and no fragment is returned. When logged
        // out, a non-logout route is dropped and the log-in page is returned instead.
        if (route != null && isAuthenticated()) {
            NavigationUtils.getInstance().loadWidget(this, route, null, false);
            return null;
        }
        return AuthWebViewFragment.newInstance(mConfig.getLoginUrl());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String route = intent.getStringExtra(EXTRA_ROUTE);
        // Intents without the extra are ignored here, including ones that carry only a data URI.
        if (route == null) {
            return;
        }
        // Unless the state is FULL, the route is not loaded and the user is logged out. The same
        // happens for the logout route.
        if (route.equalsIgnoreCase(mConfig.getLogoutUrl()) || !isAuthenticated()) {
            logOut();
        } else {
            NavigationUtils.getInstance().loadWidget(this, route, null, true);
        }
    }

    /** Back from the landing widget: logged in, this screen has nothing of its own to show, so the app is left. */
    @Override
    protected void onResume() {
        super.onResume();
        // Three things must all hold: the landing widget was shown, the state is still FULL, and
        // the container holds the log-in fragment again. That is the case when the user has backed
        // out of the landing widget onto the log-in page.
        if (landingShown && isAuthenticated()
                && getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AuthWebViewFragment) {
            finish();
        }
    }

    private boolean isAuthenticated() {
        // Only FULL counts; every other state is treated as logged out.
        return ((MainApplication) getApplication()).getAuthenticationState() == AuthenticationState.FULL;
    }

    @Override
    public void onAuthenticationLoaded() {
        hideProgress();
    }

    /** The grant became a token: the user's info, then the navigation, the drawer and the landing widget. */
    @Override
    public void onAuthenticated() {
        // Cleared first so onResume cannot finish the activity while this session's navigation is
        // still loading.
        landingShown = false;
        ((MainApplication) getApplication()).setAuthenticationState(AuthenticationState.FULL);
        // User info and navigation are both requested without waiting for each other. The user
        // info result only feeds DSBTools, and a failed load is ignored.
        getUserInfoUseCase.async(result -> {
            if (result instanceof DataResult.Success) {
                DSBTools.postLoginData(this, ((DataResult.Success<com.nortaria.android.user.data.model.UserInfo>) result).getData());
            }
        });
        getNavigationUseCase.async(result -> {
            if (result instanceof DataResult.Success) {
                // The drawer is refreshed from the navigation just loaded before the landing
                // widget is launched. landingShown is set only after the launch.
                onToolbarChange(new ToolbarInfo(getString(R.string.app_name), ToolbarButtonInfo.LeftButton.DRAWER));
                refreshDrawerContent();
                NavigationUtils.getInstance().launchLandingWidget(this, false);
                landingShown = true;
                showPostAuthSteps();
                showPushedRequest();
            } else {
                // Without navigation there is no drawer or landing widget, so the refresh error is
                // shown instead.
                showOauthError(R.string.oauth_refresh_error_message);
            }
        });
    }

    /**
     * The steps after log in: the Digital ID onboarding, over which no interstitial shows (without
     * it the waiting interstitial may show), else one opt-in: biometric log in, a PIN, the snapshot.
     */
    private void showPostAuthSteps() {
        // Two things must both allow it: the app setting and the user's onboarding flag.
        boolean digitalId = appSettingsRepository.isDigitalIdEnabled() && userRepository.shouldShowDigitalIdOnboarding();
        // The state is written either way. When onboarding does not show, it is Done at once.
        postAuthActionRepo.updateDigitalIdState(digitalId ? PostAuthActionRepo.PostAuthActionState.Open : PostAuthActionRepo.PostAuthActionState.Done);
        if (digitalId) {
            Navigator.showDigitalIdOnboarding(this);
        } else if (userRepository.shouldShowBioOptIn() && biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
            startActivity(new Intent(this, BiometricOptInActivity.class));
        } else if (!pinRepo.hasPin() && userRepository.shouldShowPinOptIn()) {
            startActivity(new Intent(this, PinOptInActivity.class));
        } else if (!SharedPreferencesHelper.getBooleanPreference(this, SharedPreferencesHelper.KEY_SNAPSHOT_ONBOARDING_VIEWED, false)) {
            startActivity(new Intent(this, SnapshotOnboardingActivity.class));
        }
    }

    /** A Digital ID push that opened the app while logged out shows its request once, over the steps. */
    private void showPushedRequest() {
        PayloadModel payload = PayloadModelsKt.getPayloadFromIntent(getIntent());
        if (payload != null) {
            // The extra is removed so a later onAuthenticated on the same intent, such as after a
            // quick log in, does not show the request again.
            getIntent().removeExtra("payloadModel");
            Navigator.showDigitalIdVerification(this, payload.getRequestId());
        }
    }

    @Override
    public void onBiometricClick() {
        // The result is handled in onActivityResult under REQUEST_QUICK_LOGIN.
        startActivityForResult(new Intent(this, BiometricPromptActivity.class), REQUEST_QUICK_LOGIN);
    }

    @Override
    public void onPinClick() {
        startActivityForResult(PinPromptActivity.newIntentAuthenticate(this), REQUEST_QUICK_LOGIN);
    }

    @Override
    public void onSnapshotClick() {
        startActivity(new Intent(this, SnapshotActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancelled prompt, does nothing here.
        if (requestCode == REQUEST_QUICK_LOGIN && resultCode == RESULT_OK) {
            onAuthenticated();
        }
    }

    /** Drops the cached user info, which a settings page may have changed, so it is read again. */
    @Override
    public void clearUserInfo() {
        // The clear is started and not waited on.
        clearUserInfoUseCase.async();
    }

    /**
     * Forgets the session (token, user, navigation, the cached responses) and shows the log-in page
     * again. Iron keeps the token for quick log in and the snapshot.
     */
    @Override
    protected void logOut() {
        // The clear use cases run asynchronously and may finish after the log-in page is shown.
        // DataCache and the token store are cleared directly.
        clearUserInfo();
        clearNavigationUseCase.async();
        clearBillPayCacheUseCase.async();
        DataCache.INSTANCE.clearCache();
        oauthStore.delete();
        // The grant is cleared along with the stored token.
        oauthGrantRepo.setOauthGrant(null);
        // Reset so the post-login steps start fresh at the next log in.
        postAuthActionRepo.reset();
        ((MainApplication) getApplication()).setAuthenticationState(AuthenticationState.NONE);
        onToolbarChange(new ToolbarInfo(ToolbarInfo.ToolbarMode.LOGO));
        refreshDrawerContent();
        // Replaces whatever widget is showing with a new log-in page at the configured URL.
        replaceFragment(AuthWebViewFragment.newInstance(mConfig.getLoginUrl()));
    }
}
