/*
 * Callbacks for an app version check's outcome: restricted, warning, or failure.
 */
package com.nortaria.api.afx.data.v1.app

interface OnCheckAppVersionListener {
    fun onCheckAppUpgradeRestrictedVersion(message: String?, storeUrl: String?, latestVersion: String?)
    fun onCheckAppUpgradeWarningVersion(message: String?, storeUrl: String?, maxDisplayCount: String?, latestVersion: String?)
    fun onFailure()
}
