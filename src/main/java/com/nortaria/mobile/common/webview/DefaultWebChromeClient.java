package com.nortaria.mobile.common.webview;

import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.nortaria.mobile.common.activity.BaseOrbActivity;

/**
 * Answers a page's request for the location: at once when the app holds the permission, else
 * after asking for it with request code 101 (the host activity keeps the page's callback).
 */
public class DefaultWebChromeClient extends WebChromeClient {
    public static final int REQUEST_LOCATION = 101;
    private final Fragment mFragment;

    public DefaultWebChromeClient(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (ContextCompat.checkSelfPermission(mFragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            callback.invoke(origin, true, false);
        } else if (mFragment.getActivity() instanceof BaseOrbActivity) {
            ((BaseOrbActivity) mFragment.getActivity()).setGeoCallback(origin, callback);
            mFragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        } else {
            callback.invoke(origin, false, false);
        }
    }
}
