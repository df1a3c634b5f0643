/*
 * Loads one web page into the binding's web view and shows the loading indicator until the page
 * finishes. The page's address is the configured platform base URL with "/RegistrationDisclosure"
 * appended. The host activity must implement RegistrationListenerCallback. Back, whether from the
 * left toolbar button or from goBack, asks the host through that callback to finish. The right
 * toolbar button does nothing.
 */
package com.nortaria.mobile.common.user.disclosure;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortaria.mobile.common.config.ConfigHelper;
import com.nortaria.mobile.common.fragment.WidgetFragment;
import com.nortaria.mobile.orb.databinding.DisclosureBinding;

/**
 * Shows the registration disclosure page of the bank's site; closing it finishes the host.
 */
public class RegistrationDisclosureFragment extends WidgetFragment {

    public interface RegistrationListenerCallback {
        void onFinishActivity(Boolean shouldFinish);
    }

    private RegistrationListenerCallback mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check fails at attach time. Without it, goBack would find no callback, and back
        // would silently do nothing.
        if (!(context instanceof RegistrationListenerCallback)) {
            throw new RuntimeException(context.toString() + " must implement RegistrationListenerCallback");
        }
        mCallback = (RegistrationListenerCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment holds no reference to the activity after it has left
        // it.
        mCallback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final DisclosureBinding binding = DisclosureBinding.inflate(inflater, container, false);
        binding.loadingIndicator.show();
        binding.disclosureText.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.loadingIndicator.hide();
            }
        });
        binding.disclosureText.loadUrl(ConfigHelper.getInstance(getActivity()).getPlatformBaseUrl() + "/RegistrationDisclosure");
        return binding.getRoot();
    }

    @Override
    public void onLeftToolbarButtonClicked(String cmd) {
        goBack();
    }

    @Override
    public void onRightToolbarButtonClicked(String cmd) {
    }

    @Override
    public void goBack() {
        // The callback is null before onAttach and after onDetach, and a back press in either
        // window is ignored.
        if (mCallback != null) {
            mCallback.onFinishActivity(true);
        }
    }
}
