package com.nortaria.mobile.common.activity;

import android.os.Bundle;
import android.webkit.GeolocationPermissions;

import androidx.annotation.Nullable;

import com.nortaria.android.integration.analytics.adobe.AdobeMobileAnalytics;
import com.nortaria.android.usecase.navigation.ClearNavigationUseCase;
import com.nortaria.api.afx.data.v1.app.AppSettingsRepository;
import com.nortaria.api.cufx.data.v3.Messaging.SecureMessageRepository;
import com.nortaria.mobile.common.config.ConfigHelper;
import com.nortaria.mobile.common.content.view.ContentActivity;
import com.nortaria.mobile.common.content.viewmodel.ContentActivityViewModel;
import com.nortaria.mobile.common.util.PostAuthActionRepo;
import com.nortaria.mobile.orb.MainApplication;

import javax.inject.Inject;

/**
 * Base of the app's screens: injects the services they share and keeps a web page's pending
 * geolocation request until the user answers the permission prompt.
 */
public abstract class BaseOrbActivity extends ContentActivity {
    @Inject
    public ConfigHelper mConfig;
    @Inject
    public ClearNavigationUseCase clearNavigationUseCase;
    @Inject
    public AppSettingsRepository appSettingsRepository;
    @Inject
    public PostAuthActionRepo postAuthActionRepo;
    @Inject
    public SecureMessageRepository secureMessageRepo;

    private boolean mDelaySystemAlert = false;
    private String mGeoOrigin;
    private GeolocationPermissions.Callback mGeoCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ((MainApplication) getApplication()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    /** Adobe counts the app's use (launches, sessions) from its screens' resumes and pauses. */
    @Override
    protected void onResume() {
        super.onResume();
        AdobeMobileAnalytics.collectLifecycleData(this);
    }

    @Override
    protected void onPause() {
        AdobeMobileAnalytics.pause(this);
        super.onPause();
    }

    /** Screens without content areas have no content view model. */
    @Nullable
    @Override
    public ContentActivityViewModel getActivityViewModel() {
        return null;
    }

    /** Set before onCreate by screens over which no system alert may show at once. */
    public void setDelaySystemAlert(boolean delaySystemAlert) {
        mDelaySystemAlert = delaySystemAlert;
    }

    public boolean isDelaySystemAlert() {
        return mDelaySystemAlert;
    }

    /** Keeps a page's geolocation request until the location permission is answered. */
    public void setGeoCallback(String origin, GeolocationPermissions.Callback callback) {
        mGeoOrigin = origin;
        mGeoCallback = callback;
    }

    /** Grants the kept geolocation request, once the location permission was granted. */
    public void invokeGeoCallback() {
        if (mGeoCallback != null) {
            mGeoCallback.invoke(mGeoOrigin, true, false);
            mGeoCallback = null;
            mGeoOrigin = null;
        }
    }
}
