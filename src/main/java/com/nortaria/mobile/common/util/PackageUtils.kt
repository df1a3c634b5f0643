/*
 * Checks whether a package is installed by asking PackageManager for its info.
 */
package com.nortaria.mobile.common.util

import android.content.Context
import android.content.pm.PackageManager

class PackageUtils {
    companion object {
        @JvmStatic fun isAppInstalled(context: Context, packageName: String) : Boolean {
            val pm = context.packageManager
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                return true
            } catch (e: PackageManager.NameNotFoundException) {
                return false
            }
        }
    }
}
