package com.nortaria.mobile.orb

import com.nortaria.stubs.keystore.AndroidKeyStoreProvider

/** Robolectric's application for every test: the app's own, on the device key-store stand-in. */
class TestMainApplication : MainApplication() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        super.onCreate()
    }
}
