package com.nortaria.android.app.navigation.action

/**
 * Logs the user out.
 */
object LogoutAction
