package com.nortaria.android.navigation.initializers

import android.app.Application

/**
 * Interface to mark a class as an app initializer.
 */
public interface AppInitializer {
    /**
     * Initializes the app.
     */
    public fun init(app: Application)
}
