package com.nortaria.android.app.navigation.action

/**
 * Shows the support (contact) page.
 */
object ShowSupportAction
