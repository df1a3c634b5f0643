package com.nortaria.mobile.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortaria.android.app.navigation.action.LogoutAction;
import com.nortaria.android.app.navigation.route.LogoutRoute;
import com.nortaria.android.auth.AuthenticationState;
import com.nortaria.android.legacy.view.ProgressHelper;
import com.nortaria.api.data.DrawerMenuItem;
import com.nortaria.mobile.common.fragment.WidgetFragment;
import com.nortaria.mobile.common.fragment.dialogs.NortariaDialog;
import com.nortaria.mobile.common.listeners.OnProgressChangeListener;
import com.nortaria.mobile.common.listeners.OnWidgetFragmentInteractionListener;
import com.nortaria.mobile.common.model.ToolbarButtonInfo;
import com.nortaria.mobile.common.model.ToolbarInfo;
import com.nortaria.mobile.common.util.DrawerUtils;
import com.nortaria.mobile.common.util.NavigationUtils;
import com.nortaria.mobile.orb.MainApplication;
import com.nortaria.mobile.orb.R;
import com.nortaria.mobile.orb.databinding.DrawerListItemBinding;
import com.nortaria.mobile.orb.databinding.IncludeNavDrawerBinding;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

/**
 * Base of the screens that host a widget fragment in R.id.fragment_container, under a toolbar
 * (R.id.toolbar) and beside the navigation drawer (R.id.drawer_layout with R.id.nav_view).
 */
public abstract class BaseWidgetActivity extends BaseOrbActivity
        implements OnWidgetFragmentInteractionListener, OnProgressChangeListener, MainApplication.OauthListener {

    private Dialog mLoader;
    private IncludeNavDrawerBinding mDrawer;
    private Job mNavigationFetch;

    /** The fragment the screen opens with; null for none. */
    protected abstract Fragment provideFragment();

    protected void setupToolbarAndDrawer(ToolbarInfo toolbarInfo) {
        DrawerUtils.setBankName(getString(R.string.app_name));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        View navView = findViewById(R.id.nav_view);
        if (navView != null) {
            mDrawer = IncludeNavDrawerBinding.bind(navView);
            mDrawer.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            refreshDrawerContent();
        }
        onToolbarChange(toolbarInfo);
    }

    /** Adds the provided fragment, unless the restored state already holds it. */
    protected void setupFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Fragment fragment = provideFragment();
            if (fragment != null) {
                replaceFragment(fragment);
            }
        }
    }

    /** Shows a widget's fragment, named by its class, in this screen. */
    public void showWidget(String route, String fragmentPath) {
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), fragmentPath);
        WidgetFragment.setArguments(fragment, route);
        replaceFragment(fragment);
    }

    /** Starts the app again from its launcher screen, on a new task. */
    protected void reloadApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        finish();
    }

    @Override
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onToolbarChange(ToolbarInfo toolbarInfo) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null || toolbarInfo == null) {
            return;
        }
        toolbar.setVisibility(toolbarInfo.mode == ToolbarInfo.ToolbarMode.NONE ? View.GONE : View.VISIBLE);
        // As the screen's title, which the action bar (the toolbar) shows: AppCompat's onPostCreate puts the screen's title there.
        setTitle(toolbarInfo.mode == ToolbarInfo.ToolbarMode.LOGO ? null : toolbarInfo.text);
        ToolbarButtonInfo.LeftButton left = toolbarInfo.left == null ? null : toolbarInfo.left.getLeftButtonType();
        if (left == null) {
            toolbar.setNavigationIcon(null);
        } else if (left == ToolbarButtonInfo.LeftButton.DRAWER) {
            toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
            toolbar.setNavigationOnClickListener(v -> openDrawer());
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    /** Back steps through the widget's own history first. */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof WidgetFragment && ((WidgetFragment) fragment).canGoBack()) {
            ((WidgetFragment) fragment).goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void openDrawer() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Fills the drawer with the navigation's menu; a row opens its widget. While logged in the
     * navigation is fetched first, for a web widget's bridge drops the cached one to have the
     * drawer show the back end's current menu. Logged out, a fetch not yet begun (the screen that a
     * log out starts asked while still logged in) is dropped.
     */
    @Override
    public void refreshDrawerContent() {
        if (mDrawer == null) {
            return;
        }
        MainApplication application = (MainApplication) getApplication();
        if (application.getAuthenticationState() == AuthenticationState.FULL) {
            mNavigationFetch = application.getComponent().getNavigationUseCase().async(result -> showMenuItems());
        } else {
            if (mNavigationFetch != null) {
                mNavigationFetch.cancel((CancellationException) null);
            }
            showMenuItems();
        }
    }

    private void showMenuItems() {
        final List<DrawerMenuItem> items = DrawerUtils.getMenuItems();
        mDrawer.recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                DrawerListItemBinding row = DrawerListItemBinding.inflate(getLayoutInflater(), parent, false);
                return new RecyclerView.ViewHolder(row.getRoot()) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                DrawerMenuItem item = items.get(position);
                DrawerListItemBinding.bind(holder.itemView).rowText.setText(item.getDisplayNameOrName());
                holder.itemView.setOnClickListener(v -> {
                    DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
                    if (drawerLayout != null) {
                        drawerLayout.closeDrawers();
                    }
                    DrawerUtils.setSelectedPosition(holder.getAdapterPosition());
                    String route = item.getUseNative() ? "native://" + item.getName() : item.getUrl();
                    NavigationUtils.getInstance().loadWidget(BaseWidgetActivity.this, route,
                            item.getDisplayNameOrName(), true);
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    @Override
    public void showError(String statusCode) {
        NortariaDialog.newInstance(getString(R.string.widget_error_title), statusCode,
                getString(android.R.string.ok), null, null, true, null, false, true)
                .show(getSupportFragmentManager(), "WIDGET_ERROR");
    }

    /** The session can't go on: after the message the member is logged out. */
    @Override
    public void showOauthError(int statusCode) {
        NortariaDialog dialog = NortariaDialog.newInstance(getString(R.string.widget_error_title),
                getString(statusCode), getString(android.R.string.ok), null, null, false, null, false, true);
        dialog.setDialogClickListener((button, parameters) -> logOut());
        dialog.show(getSupportFragmentManager(), "OAUTH_ERROR");
    }

    /** While in front, the screen hears of the session's time-out and OAuth errors. */
    @Override
    protected void onResume() {
        super.onResume();
        ((MainApplication) getApplication()).registerSessionTimeoutListener(this);
    }

    @Override
    protected void onPause() {
        ((MainApplication) getApplication()).unregisterSessionTimeoutListener();
        super.onPause();
    }

    @Override
    public void onSessionHasTimedOut() {
        logOut();
    }

    @Override
    public void onOauthError(Exception exception) {
        logOut();
    }

    /** Ends the session: the app's log out (LogoutRoute), in MainActivity, which shows the log-in page. */
    protected void logOut() {
        new LogoutRoute().launch(this, LogoutAction.INSTANCE);
    }

    /** Screens that keep no user info have none to clear. */
    @Override
    public void clearUserInfo() {
    }

    @Override
    public void showProgress() {
        if (mLoader == null) {
            mLoader = ProgressHelper.createLoader(this);
        }
        mLoader.show();
    }

    @Override
    public void hideProgress() {
        if (mLoader != null) {
            mLoader.dismiss();
        }
    }
}
