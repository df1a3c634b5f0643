package com.nortaria.mobile.common.webview

import android.os.Bundle
import com.nortaria.mobile.common.model.ToolbarButtonInfo
import com.nortaria.mobile.common.settings.SettingsFragment
import com.nortaria.mobile.common.util.DrawerUtils
import java.util.ArrayDeque

class SettingsWidgetWebViewFragment : WebViewFragment() {

    companion object {

        fun newInstance(route: String): SettingsWidgetWebViewFragment {
            val fragment = SettingsWidgetWebViewFragment()
            val args = Bundle()
            args.putString("route", route)
            fragment.arguments = args
            // Each instance gets its own empty back stack.
            fragment.mBackStack = ArrayDeque()

            //this is going to load the notification setting as the start page
            if(route.contains(NOTIFICATION_SETTINGS)) {
                DrawerUtils.setRouteName(route)
                DrawerUtils.getWidgetByUrl(route)?.let { DrawerUtils.setStartPageName(it.getDisplayNameOrName()) }
            }
            return fragment
        }

        const val NOTIFICATION_SETTINGS = "NotificationSettings"
    }

    override fun canGoBack(): Boolean {
        // Back is refused only while this route's widget is notification settings, its start page;
        // a route missing from the drawer can go back.
        return DrawerUtils.getWidgetByUrl(arguments?.getString("route"))?.name != NOTIFICATION_SETTINGS
    }

    override fun goBack() {
        // An empty callback means a native back press rather than one from the page.
        goBackWithJsCallback("")
    }

    private fun goBackWithJsCallback(callbackInfo: String) {
        // User info is cleared and the drawer refreshed on every back path, before navigating.
        mListener?.clearUserInfo()
        mListener?.refreshDrawerContent()
        // A BACK left button marks a nested page, so back returns to the native settings screen.
        if (isSecondSubPage()) {
            //then go back to the settings
            mListener.replaceFragment(SettingsFragment())
        } else {
            //we have to go back to the first main page of the settings
            if (callbackInfo.isEmpty() && mToolbar != null) { // we may have a back button (native app back) found, just go to the specified link?
                // Runs the toolbar's own left callback, then re-checks whether back is still
                // possible.
                executeJavascriptAndReevaluateCanGoBack(mToolbar.left.callback)
            } else if (callbackInfo.isEmpty()) { //no back button only left behavior, just go to settings and stop whats going on
                mListener.replaceFragment(SettingsFragment())
            } else { //only run this if the callback was passed in, else let the default behavior handle this
                executeJavascript(callbackInfo)
            }
        }
    }

    private fun isSecondSubPage(): Boolean {
        return mToolbar?.left?.leftButtonType == ToolbarButtonInfo.LeftButton.BACK
    }

    override fun checkForContent(route: String?) {
        // No content to check to see whether to show widget selector
    }

    override fun onLeftToolbarButtonClicked(callbackInfo: String) {
        goBackWithJsCallback(callbackInfo)
    }
}
