/*
 * Exposes a single process-wide Configuration built entirely from its defaults.
 */
package com.nortaria.android.app

import com.nortaria.android.app.configuration.Configuration

object App {
    val configuration: Configuration = Configuration()
}
