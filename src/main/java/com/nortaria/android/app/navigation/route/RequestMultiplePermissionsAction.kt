/*
 * Carries the permission names that MultiplePermissionsRequestRoute asks for together.
 */
package com.nortaria.android.app.navigation.route

data class RequestMultiplePermissionsAction(
  val permissions: List<String>
)
