/*
 * Shows the registration disclosure screen: the common layout with a toolbar titled from
 * disclosure_title and a close button, hosting a RegistrationDisclosureFragment built from the
 * launch intent's extras. The fragment closes the activity through onFinishActivity, and the flag
 * given to newIntent decides what back does.
 */
package com.nortaria.mobile.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nortaria.mobile.common.model.ToolbarButtonInfo;
import com.nortaria.mobile.common.model.ToolbarInfo;
import com.nortaria.mobile.common.user.disclosure.RegistrationDisclosureFragment;
import com.nortaria.mobile.orb.MainApplication;
import com.nortaria.mobile.orb.R;

public class RegistrationDisclosureActivity extends BaseWidgetActivity implements RegistrationDisclosureFragment.RegistrationListenerCallback {

    /**
     * Extra key for the reload flag; newIntent writes it and onCreate reads it.
     */
    private static String EXTRA_RELOAD_APP_ON_BACK = "EXTRA_RELOAD_APP_ON_BACK";
    /**
     * Stays true when the activity is started without this extra.
     */
    private boolean reloadAppOnBack = true;

    public static Intent newIntent(Context context, boolean reloadAppOnBack){
        Intent intent = new Intent(context, RegistrationDisclosureActivity.class);
        intent.putExtra(EXTRA_RELOAD_APP_ON_BACK, reloadAppOnBack);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int orientation = getResources().getBoolean(R.bool.is_tablet_device) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setRequestedOrientation(orientation);

        setContentView(R.layout.common_activity);
        // Slides in from the right, with no exit animation for the previous screen.
        overridePendingTransition(R.animator.right_to_center, 0);

        setupToolbarAndDrawer(new ToolbarInfo(getString(R.string.disclosure_title), ToolbarButtonInfo.LeftButton.CLOSE));

        setupFragment(savedInstanceState);

        if (getIntent().hasExtra(EXTRA_RELOAD_APP_ON_BACK)) {
            reloadAppOnBack = getIntent().getBooleanExtra(EXTRA_RELOAD_APP_ON_BACK, true);
        }
    }

    @Override
    protected Fragment provideFragment() {
        final Fragment fragment = new RegistrationDisclosureFragment();
        // The whole extras bundle, including the reload flag, is forwarded to the fragment; it is
        // null when the intent has no extras.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // The reload path calls reloadApp and then clears the forced-logout flag, never calling
        // super, so back does not just close this screen.
        if(reloadAppOnBack) {
            reloadApp();
            ((MainApplication) getApplication()).setDidForceLogout(false);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onFinishActivity(Boolean shouldFinish) {
        // A false value leaves the activity open.
        if(shouldFinish){
            this.finish();
        }
    }
}
