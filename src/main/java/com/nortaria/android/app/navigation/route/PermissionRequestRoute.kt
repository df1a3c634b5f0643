/*
 * Turns a RequestPermissionAction into a single runtime permission request, whose Boolean result
 * tells whether that permission was granted.
 */
package com.nortaria.android.app.navigation.route

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import com.nortaria.android.navigation.two.ActivityResultRoute

class PermissionRequestRoute() :
  ActivityResultRoute<String, Boolean>(activityResultContract = ActivityResultContracts.RequestPermission()) {
  override fun <T> handlesAction(action: T): Boolean = action is RequestPermissionAction

  override fun <T> createInput(activity: Activity, action: T): String {
    // Rejects any other action type with IllegalArgumentException, so the permission can be read
    // below.
    require(action is RequestPermissionAction)
    return action.permission
  }
}
