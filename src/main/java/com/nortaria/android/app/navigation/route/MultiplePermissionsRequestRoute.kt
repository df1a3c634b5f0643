/*
 * Turns a RequestMultiplePermissionsAction into one runtime request for all its permissions at
 * once. The result maps each requested permission name to whether it was granted.
 */
package com.nortaria.android.app.navigation.route

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import com.nortaria.android.navigation.two.ActivityResultRoute

class MultiplePermissionsRequestRoute() :
  ActivityResultRoute<Array<String>, Map<String, Boolean>>(activityResultContract = ActivityResultContracts.RequestMultiplePermissions()) {
  override fun <T> handlesAction(action: T): Boolean = action is RequestMultiplePermissionsAction

  override fun <T> createInput(activity: Activity, action: T): Array<String> {
    require(action is RequestMultiplePermissionsAction)
    // The contract takes an array, so the list is copied into one with its order kept.
    return action.permissions.toTypedArray()
  }
}
