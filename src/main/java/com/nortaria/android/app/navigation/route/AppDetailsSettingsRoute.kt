/*
 * Routes a StartAppDetailsSettingsAction to the system screen for this app's own details. It
 * launches through StartActivityForResult, so the caller gets back an ActivityResult.
 */
package com.nortaria.android.app.navigation.route

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.nortaria.android.navigation.two.ActivityResultRoute

class AppDetailsSettingsRoute() :
  ActivityResultRoute<Intent, ActivityResult>(activityResultContract = ActivityResultContracts.StartActivityForResult()) {
  override fun <T> handlesAction(action: T): Boolean = action is StartAppDetailsSettingsAction

  override fun <T> createInput(activity: Activity, action: T): Intent {
    // Any other action type fails here with IllegalArgumentException.
    require(action is StartAppDetailsSettingsAction)
    // For a package named a.b, the data URI is package:a.b.
    val uri = Uri.parse("package:" + activity.packageName)
    return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
  }
}
