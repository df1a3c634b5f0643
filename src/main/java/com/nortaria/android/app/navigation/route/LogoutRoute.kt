/*
 * Route that answers LogoutAction by reopening MainActivity at the configured logout URL.
 */
package com.nortaria.android.app.navigation.route

import android.app.Activity
import android.content.Intent
import com.nortaria.android.app.navigation.action.LogoutAction
import com.nortaria.android.navigation.two.ActivityRoute
import com.nortaria.mobile.common.config.ConfigHelper
import com.nortaria.mobile.orb.activity.MainActivity

class LogoutRoute() : ActivityRoute() {
  override fun <T> handlesAction(action: T): Boolean = action is LogoutAction

  override fun <T> createInput(activity: Activity, action: T): Intent =
    Intent(activity, MainActivity::class.java).apply {
      // The key is the literal EXTRA_ROUTE, not MainActivity.EXTRA_ROUTE. The URL is read from
      // ConfigHelper each time the route launches.
      putExtra("EXTRA_ROUTE", ConfigHelper.getInstance(activity).logoutUrl)
      // CLEAR_TOP finishes the screens stacked above an existing MainActivity.
      addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
