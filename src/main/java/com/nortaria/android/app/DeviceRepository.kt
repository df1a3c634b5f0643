package com.nortaria.android.app

import android.os.Build
import javax.inject.Inject

/**
 * What the app tells servers about the device it runs on.
 */
class DeviceRepository @Inject constructor() {
    val deviceModel: String
        get() = "${Build.MANUFACTURER} ${Build.MODEL}"

    val osVersion: String
        get() = Build.VERSION.RELEASE
}
