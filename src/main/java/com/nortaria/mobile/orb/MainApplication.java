/*
 * Sets up the process and holds the session state. onCreate builds the dependency graph, injects
 * itself and the OAuth interceptor, and runs every injected initializer. It then installs the
 * cookie manager, the image loader, the coroutine main dispatcher, push messaging, analytics and
 * remote deposit. After setup, the class keeps the authentication state and one listener. The
 * listener is told when the session times out or OAuth fails, and both events reset the state to
 * NONE.
 */
package com.nortaria.mobile.orb;

import android.app.Application;

import com.nortaria.android.app.scopes.ComponentHolder;
import com.nortaria.android.auth.AuthenticationState;
import com.nortaria.android.integration.analytics.adobe.AdobeMobileAnalytics;
import com.nortaria.android.navigation.initializers.AppInitializer;
import com.nortaria.api.cufx.CufxApiService;
import com.nortaria.api.interceptors.OAuthInterceptor;
import com.nortaria.api.picasso.ArtifactHandler;
import com.nortaria.mobile.common.config.ConfigHelper;
import com.nortaria.mobile.orb.di.component.AppComponent;
import com.nortaria.mobile.orb.di.component.DaggerAppComponent;
import com.nortaria.mobile.orb.di.module.AppModule;
import com.nortaria.mobile.orb.urbanairship.UANotificationProvider;
import com.nortaria.mobile.widgets.remotedeposit.vertifi.VIPApplication;
import com.squareup.picasso.Picasso;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

import static com.nortaria.mobile.orb.util.CoroutineUtilsKt.initCoroutineMainDispatcher;

public class MainApplication extends Application {

    /**
     * Only one listener is held at a time. Registering a listener replaces the previous one.
     */
    public interface OauthListener {
        void onSessionHasTimedOut();

        void onOauthError(Exception exception);
    }

    @Inject Set<AppInitializer> initializers;
    @Inject CookieManager cookieManager;
    @Inject OAuthInterceptor oAuthInterceptor;
    @Inject CufxApiService cufxApiService;

    private AppComponent component;
    /**
     * NONE on every process start, so a restarted process begins logged out.
     */
    private AuthenticationState authenticationState = AuthenticationState.NONE;
    private boolean didForceLogout;
    private OauthListener oauthListener;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        ConfigHelper.getInstance(this);
        component = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        ComponentHolder.INSTANCE.getComponents().add(component);
        component.inject(this);
        // The interceptor's refresh use case reaches the interceptor again through the OAuth
        // service, so it is injected once the interceptor exists.
        component.inject(oAuthInterceptor);
        // Must run after component.inject(this), because initializers is an injected set. This
        // code does not fix the order in which they run.
        for (AppInitializer initializer : initializers) {
            initializer.init(this);
        }
        // Makes the injected cookie manager the default java.net cookie handler for the process.
        CookieHandler.setDefault(cookieManager);
        // artifact:// images (content cards, interstitials, the profile image) come from the back end.
        Picasso.setSingletonInstance(new Picasso.Builder(this).addRequestHandler(new ArtifactHandler(cufxApiService, this)).build());
        initCoroutineMainDispatcher();

        AirshipConfigOptions options = AirshipConfigOptions.newBuilder().build();
        // takeOff must come before UAirship.shared() on the next line.
        UAirship.takeOff(this, options);
        UAirship.shared().getPushManager().setNotificationProvider(new UANotificationProvider(this, options));

        AdobeMobileAnalytics.init(this);
        VIPApplication.init(this);
    }

    public AppComponent getComponent() {
        return component;
    }

    public AuthenticationState getAuthenticationState() {
        return authenticationState;
    }

    public void setAuthenticationState(AuthenticationState authenticationState) {
        this.authenticationState = authenticationState;
    }

    public boolean getDidForceLogout() {
        return didForceLogout;
    }

    public void setDidForceLogout(boolean didForceLogout) {
        this.didForceLogout = didForceLogout;
    }

    public void registerSessionTimeoutListener(OauthListener listener) {
        oauthListener = listener;
    }

    public void unregisterSessionTimeoutListener() {
        oauthListener = null;
    }

    public void onSessionHasTimedOut() {
        // The state is reset before the listener runs, so a listener that reads the state sees
        // NONE.
        authenticationState = AuthenticationState.NONE;
        if (oauthListener != null) {
            oauthListener.onSessionHasTimedOut();
        }
    }

    public void onOauthError(Exception exception) {
        // The error is logged and the state reset even when no listener is registered.
        Timber.e(exception);
        authenticationState = AuthenticationState.NONE;
        if (oauthListener != null) {
            oauthListener.onOauthError(exception);
        }
    }
}
