/*
 * Opens RegistrationDisclosureActivity for a ShowRegistrationDisclosureAction, building the intent
 * through that activity's own factory.
 */
package com.nortaria.android.app.navigation.route

import android.app.Activity
import android.content.Intent
import com.nortaria.android.app.navigation.action.ShowRegistrationDisclosureAction
import com.nortaria.android.navigation.two.ActivityRoute
import com.nortaria.mobile.common.activity.RegistrationDisclosureActivity

class RegistrationDisclosureRoute() : ActivityRoute() {
  override fun <T> handlesAction(action: T): Boolean = action is ShowRegistrationDisclosureAction

  /**
   * There is no require check here: the action is never read, so every call yields the same
   * intent, with false passed to the factory.
   */
  override fun <T> createInput(activity: Activity, action: T): Intent =
    RegistrationDisclosureActivity.newIntent(activity, false)
}
