package com.nortaria.mobile.orb

import androidx.lifecycle.ViewModelProvider
import com.nortaria.android.app.scopes.ComponentHolder
import com.nortaria.stubs.keystore.AndroidKeyStoreProvider
import com.squareup.picasso.Picasso
import com.urbanairship.UAirship
import org.robolectric.util.ReflectionHelpers

/** Robolectric's application for every test: the app's own, on the device key-store stand-in. */
class TestMainApplication : MainApplication() {
    override fun onCreate() {
        freshProcess()
        super.onCreate()
    }
}

/**
 * A device makes one app per process, Robolectric one per test in the same process: drops what
 * the last test's app left in static fields (its component, AndroidViewModelFactory's application,
 * Picasso's instance, Airship's, Adobe's hit queue, preferences and lifecycle)
 * and installs the key-store stand-in.
 */
fun freshProcess() {
    AndroidKeyStoreProvider.install()
    ComponentHolder.components.clear()
    ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance", null)
    ReflectionHelpers.setStaticField(Picasso::class.java, "singleton", null)
    ReflectionHelpers.setStaticField(UAirship::class.java, "shared", null)
    ReflectionHelpers.setStaticField(Class.forName("com.adobe.mobile.AnalyticsWorker"), "_instance", null)
    ReflectionHelpers.setStaticField(Class.forName("com.adobe.mobile.StaticMethods"), "prefs", null)
    ReflectionHelpers.setStaticField(Class.forName("com.adobe.mobile.Lifecycle"), "lifecycleHasRun", false)
}
