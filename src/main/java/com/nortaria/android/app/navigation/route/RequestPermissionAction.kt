/*
 * Carries the one permission name that PermissionRequestRoute requests.
 */
package com.nortaria.android.app.navigation.route

data class RequestPermissionAction(
  val permission: String
)
