package com.nortaria.mobile.widgets.authentication;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nortaria.mobile.common.activity.BaseWidgetActivity;
import com.nortaria.mobile.common.config.ConfigHelper;
import com.nortaria.mobile.common.model.ToolbarButtonInfo;
import com.nortaria.mobile.common.model.ToolbarInfo;
import com.nortaria.mobile.orb.R;

/**
 * Asks for a new log-in on the log-in page and returns RESULT_OK once the member is authenticated;
 * closing it returns RESULT_CANCELED.
 */
public class InterimAuthenticationActivity extends BaseWidgetActivity implements OnAuthenticationListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity);
        setupToolbarAndDrawer(new ToolbarInfo("", ToolbarButtonInfo.LeftButton.CLOSE));
        setupFragment(savedInstanceState);
    }

    @Override
    protected Fragment provideFragment() {
        return AuthWebViewFragment.newInstance(ConfigHelper.getInstance(this).getLoginUrl());
    }

    @Override
    public void onAuthenticationLoaded() {
    }

    @Override
    public void onAuthenticated() {
        setResult(RESULT_OK);
        finish();
    }

    /** Quick log-in is offered on the main log-in screen only: here the page's own form is used. */
    @Override
    public void onBiometricClick() {
    }

    @Override
    public void onPinClick() {
    }

    @Override
    public void onSnapshotClick() {
    }
}
