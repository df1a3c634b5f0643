package com.nortaria.mobile.widgets.authentication;

/**
 * Implemented by the activity that hosts AuthWebViewFragment.
 */
public interface OnAuthenticationListener {
    void onAuthenticationLoaded();

    void onAuthenticated();

    void onBiometricClick();

    void onPinClick();

    void onSnapshotClick();
}
