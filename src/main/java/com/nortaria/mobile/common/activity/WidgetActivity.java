/*
 * Opens one widget in a screen of its own. newIntent packs the fragment's class name, the widget's
 * route and its display name into the intent extras. onCreate shows the display name as the
 * toolbar title with the drawer button, then sets up the fragment. provideFragment reads the same
 * extras back, builds the fragment by class name and passes it the route.
 */
package com.nortaria.mobile.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nortaria.mobile.common.fragment.WidgetFragment;
import com.nortaria.mobile.common.model.ToolbarButtonInfo;
import com.nortaria.mobile.common.model.ToolbarInfo;
import com.nortaria.mobile.common.util.NavigationUtils;
import com.nortaria.mobile.orb.R;

/**
 * A screen of its own for one widget: the fragment named in the intent, given the widget's route.
 */
public class WidgetActivity extends BaseWidgetActivity {
    public static final String EXTRA_FRAGMENT = "fragment";

    public static Intent newIntent(Context context, String fragmentPath, String route, String displayName) {
        return new Intent(context, WidgetActivity.class)
                .putExtra(EXTRA_FRAGMENT, fragmentPath)
                .putExtra(NavigationUtils.WIDGET_ROUTE_EXTRA, route)
                .putExtra(NavigationUtils.WIDGET_DISPLAY_NAME_EXTRA, displayName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity);
        setupToolbarAndDrawer(new ToolbarInfo(getIntent().getStringExtra(NavigationUtils.WIDGET_DISPLAY_NAME_EXTRA),
                ToolbarButtonInfo.LeftButton.DRAWER));
        setupFragment(savedInstanceState);
    }

    @Override
    protected Fragment provideFragment() {
        // The extra must name a Fragment subclass the class loader can find; otherwise the factory
        // throws Fragment.InstantiationException.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
        WidgetFragment.setArguments(fragment, getIntent().getStringExtra(NavigationUtils.WIDGET_ROUTE_EXTRA));
        return fragment;
    }
}
