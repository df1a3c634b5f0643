package com.nortaria.android.app.navigation.route

/**
 * Handled by AppDetailsSettingsRoute, which opens this app's details in the system settings.
 */
object StartAppDetailsSettingsAction
