package com.nortaria.android.app.scopes

/**
 * Anvil's scope marker for the application-wide component.
 */
abstract class AppScope private constructor()
