package com.nortaria.android.app.scopes

/**
 * The application's components, added by MainApplication once it has built them.
 */
object ComponentHolder {
    val components = mutableSetOf<Any>()
}
