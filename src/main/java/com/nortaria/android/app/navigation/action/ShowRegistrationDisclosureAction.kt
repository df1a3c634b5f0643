package com.nortaria.android.app.navigation.action

/**
 * Shows the registration disclosure.
 */
object ShowRegistrationDisclosureAction
