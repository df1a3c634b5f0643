/*
 * Starts WidgetRouteActivity for a StartWidgetAction, packing the action's title and widget action
 * into a parcelable Args bundle carried as intent extras.
 */
package com.nortaria.android.app.navigation.route

import android.app.Activity
import android.content.Intent
import com.nortaria.android.app.navigation.WidgetRouteActivity
import com.nortaria.android.app.navigation.action.StartWidgetAction
import com.nortaria.android.navigation.two.ActivityRoute
import com.nortaria.android.navigation.two.Route

class WidgetActivityRoute() : ActivityRoute() {
  override fun <T> handlesAction(action: T): Boolean = action is StartWidgetAction

  override fun <T> createInput(activity: Activity, action: T): Intent {
    require(action is StartWidgetAction)
    val args = WidgetRouteActivity.Args(
      title = action.title,
      widgetAction = action.widgetAction
    )
    return Intent(
      activity,
      WidgetRouteActivity::class.java
    )
      .putExtras(Route.bundleParcelableArgs(args))
      .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
  }
}
