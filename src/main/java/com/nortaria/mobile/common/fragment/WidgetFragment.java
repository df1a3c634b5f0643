/*
 * Abstract base for fragments whose host activity implements both
 * OnWidgetFragmentInteractionListener and OnProgressChangeListener. onAttach casts the context to
 * each and throws otherwise, and onDetach clears both. Subclasses handle toolbar button commands
 * and back navigation, while drawer refresh and error display are forwarded to the host. The
 * static setArguments gives a fragment its route and records that route in DrawerUtils. The
 * toolbar's navigation icon is tinted once the host activity is created.
 */
package com.nortaria.mobile.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.nortaria.analytics.Analytics;
import com.nortaria.api.data.DrawerMenuItem;
import com.nortaria.mobile.common.listeners.OnProgressChangeListener;
import com.nortaria.mobile.common.listeners.OnWidgetFragmentInteractionListener;
import com.nortaria.mobile.common.util.DrawerUtils;
import com.nortaria.mobile.orb.R;

public abstract class WidgetFragment extends Fragment {

    protected OnWidgetFragmentInteractionListener mListener = null;
    protected OnProgressChangeListener mProgressListener = null;
    public static final String ARG_ROUTE = "route";

    /**
     * Replaces any existing arguments with a bundle holding only the route. It then records the
     * route name and, when the route matches a drawer item, that item's display name as start
     * page; an unmatched route leaves the start page name unchanged.
     */
    public static void setArguments(Fragment fragment, String route) {
        Bundle args = new Bundle();
        args.putString(ARG_ROUTE, route);
        fragment.setArguments(args);

        DrawerUtils.setRouteName(route);
        DrawerMenuItem menuItem = DrawerUtils.getWidgetByUrl(route);
        if (menuItem != null) {
            DrawerUtils.setStartPageName(menuItem.getDisplayNameOrName());
        }
    }

    public void refreshDrawerContent() {
        // Does nothing while the fragment is detached.
        if (mListener != null) {
            mListener.refreshDrawerContent();
        }
    }


    public abstract void onLeftToolbarButtonClicked(String cmd);

    public abstract void onRightToolbarButtonClicked(String cmd);

    public abstract void goBack();

    /**
     * Defaults to no back history; subclasses with their own history override it.
     */
    public boolean canGoBack() {
        return false;
    }

    /**
     * Uses mListener without a check, so it works only while attached; onDetach sets it to null.
     */
    public void showError(String statusCode) {
        mListener.showError(statusCode);
    }

    public void showOauthError(int statusCode) {
        mListener.showOauthError(statusCode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnWidgetFragmentInteractionListener) {
            mListener = (OnWidgetFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnWidgetFragmentInteractionListener");
        }

        if (context instanceof OnProgressChangeListener) {
            mProgressListener = (OnProgressChangeListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnProgressChangeListener");
        }
        // Sent on every attach, and only after both listener checks have passed.
        Intent intent=new Intent("zennolor.analytics.activityintent");

        Analytics.broadcastManager(getContext()).sendBroadcast(intent);

    }

    @Override
    public void onActivityCreated(Bundle savedInstance){
        super.onActivityCreated(savedInstance);
        colorToolbar();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mProgressListener = null;
    }

    protected void colorToolbar() {
        // isAdded is checked first because getActivity returns null while the fragment is not
        // attached.
        if(!isAdded()) {
            return;
        }
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);

        if (toolbar == null) {
            return;
        }

        Resources res =         toolbar.getResources();
        Drawable overflowDrawable = toolbar.getNavigationIcon();;
        if (overflowDrawable != null) {
            int toolbarIconColor = ResourcesCompat.getColor(res, R.color.titleFont, null);
            // mutate gives this drawable its own state, so the filter does not spread to other
            // uses of the same resource; SRC_IN keeps the icon's shape and replaces its color with
            // titleFont.
            overflowDrawable.mutate().setColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_IN);
            // Set again so the toolbar shows the tinted drawable.
            toolbar.setNavigationIcon(overflowDrawable);
        }

    }
}
