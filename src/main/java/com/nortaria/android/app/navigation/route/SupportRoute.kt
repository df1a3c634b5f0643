/*
 * Opens MainActivity on the platform's contact page when a ShowSupportAction arrives, passing the
 * page address as an extra.
 */
package com.nortaria.android.app.navigation.route

import android.app.Activity
import android.content.Intent
import com.nortaria.android.app.navigation.action.ShowSupportAction
import com.nortaria.android.navigation.two.ActivityRoute
import com.nortaria.mobile.common.config.ConfigHelper
import com.nortaria.mobile.orb.activity.MainActivity

class SupportRoute() : ActivityRoute() {
  override fun <T> handlesAction(action: T): Boolean = action is ShowSupportAction

  override fun <T> createInput(activity: Activity, action: T): Intent {
    // The action is never read or type-checked. The configured base URL gets "/Contact" appended,
    // so a base of B yields B/Contact.
    val url = ConfigHelper.getInstance(activity).getPlatformBaseUrl() + "/Contact"
    return Intent(activity, MainActivity::class.java).apply {
      putExtra("EXTRA_ROUTE", url)
    }
  }
}
