/*
 * Holds the app-wide settings as one immutable value. Every field has a default, so an instance
 * can be built from partial data; the mapper in AppSettingsModels.kt fills it from a string map.
 */
package com.nortaria.api.afx.data.v1.app

/**
 * Text fields default to null here. The two pay alert flags default to true, and DigitalIDEnabled
 * is nullable, so null stays distinct from false.
 */
data class AppSettingsModel(
    val androidUpgradeRestrictedMessage: String? = null,
    val androidUpgradeRestrictedVersions: String? = null,
    val androidUpgradeWarningMessage: String? = null,
    val androidUpgradeWarningVersions: String? = null,
    val androidAppStoreURL: String? = null,
    val androidLatestVersion: String? = null,
    val androidDataDisclosure: String? = null,
    val privacyPolicyLink: String? = null,
    val nativeAppUpgradeMaxDisplayCount: String? = null,
    val useApptentiveMessageCenter: Boolean = false,
    val userNavCustomizationEnabled: Boolean = false,
    val GooglePayAlertEnabled: Boolean = true,
    val SamsungPayAlertEnabled: Boolean = true,
    val twitterNavLink: String? = null,
    val facebookNavLink: String? = null,
    val youtubeNavLink: String? = null,
    val instagramNavLink: String? = null,
    val pinterestNavLink: String? = null,
    val DigitalIDEnabled: Boolean? = null,
    val zelleWidgetTitle: String? = null,
    val zelleWidgetTitleOverrideDomains: List<String>? = null
)
// AppSettingsModel is an object that contains app settings.
