package com.nortaria.mobile.common.listeners;

import androidx.fragment.app.Fragment;

import com.nortaria.mobile.common.model.ToolbarInfo;

/**
 * Implemented by the activity that hosts widget fragments.
 */
public interface OnWidgetFragmentInteractionListener {
    void refreshDrawerContent();

    void showError(String statusCode);

    /** @param statusCode a string resource id of the message to show */
    void showOauthError(int statusCode);

    void replaceFragment(Fragment fragment);

    void onToolbarChange(ToolbarInfo toolbarInfo);

    void clearUserInfo();
}
