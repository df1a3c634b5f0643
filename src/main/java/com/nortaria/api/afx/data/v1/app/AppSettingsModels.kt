/*
 * Builds an AppSettingsModel from a flat map of string keys to string values, reading each known
 * key and using a fixed fallback when it is absent. Text fields fall back to an empty string
 * rather than the model's null. Booleans are parsed from text, and one comma-separated value
 * becomes a list. Keys not read here are ignored.
 */
package com.nortaria.api.afx.data.v1.app

fun Map<String, String>.toAppSettingsModel(): AppSettingsModel {
    val androidUpgradeRestrictedMessage = this["androidUpgradeRestrictedMessage"] ?: ""
    val androidUpgradeRestrictedVersions = this["androidUpgradeRestrictedVersions"] ?: ""
    val androidUpgradeWarningMessage = this["androidUpgradeWarningMessage"] ?: ""
    val androidUpgradeWarningVersions = this["androidUpgradeWarningVersions"] ?: ""
    val androidAppStoreURL = this["androidAppStoreURL"] ?: ""
    val androidLatestVersion = this["androidLatestVersion"] ?: ""
    val androidDataDisclosure = this["androidDataDisclosure"] ?: ""
    // This field is read from the key androidPrivacyPolicy, not privacyPolicyLink.
    val privacyPolicyLink = this["androidPrivacyPolicy"] ?: ""
    // The count stays a string. When absent it becomes "5", and nothing checks that it parses as a
    // number.
    val nativeAppUpgradeMaxDisplayCount = this["nativeAppUpgradeMaxDisplayCount"] ?: "5"
    // toBoolean gives true only for "true" in any letter case; any other present text, such as
    // "yes" or "1", gives false.
    val useApptentiveMessageCenter = this["useApptentiveMessageCenter"]?.toBoolean() ?: false
    val userNavCustomizationEnabled = this["userNavCustomizationEnabled"]?.toBoolean() ?: false
    // The pay alerts default to true only when the key is missing; a present value like "no" still
    // turns them off.
    val googlePayAlertEnabled = this["GooglePayAlertEnabled"]?.toBoolean() ?: true
    val samsungPayAlertEnabled = this["SamsungPayAlertEnabled"]?.toBoolean() ?: true
    val twitterNavLink = this["twitterNavLink"] ?: ""
    val facebookNavLink = this["facebookNavLink"] ?: ""
    val youtubeNavLink = this["youtubeNavLink"] ?: ""
    val instagramNavLink = this["instagramNavLink"] ?: ""
    val pinterestNavLink = this["pinterestNavLink"] ?: ""
    // There is no fallback here, so a missing key leaves DigitalIDEnabled null.
    val digitalIDEnabled = this["DigitalIDEnabled"]?.toBoolean()
    val zelleWidgetTitle = this["zelleWidgetTitle"] ?: ""
    // Split does not trim, so "a.com, b.com" yields "a.com" and " b.com", keeping its leading
    // space.
    val zelleWidgetTitleOverrideDomains = this["zelleWidgetTitleOverrideDomains"]?.split(",") ?: emptyList()

    return AppSettingsModel(
        androidUpgradeRestrictedMessage = androidUpgradeRestrictedMessage,
        androidUpgradeRestrictedVersions = androidUpgradeRestrictedVersions,
        androidUpgradeWarningMessage = androidUpgradeWarningMessage,
        androidUpgradeWarningVersions = androidUpgradeWarningVersions,
        androidAppStoreURL = androidAppStoreURL,
        androidLatestVersion = androidLatestVersion,
        androidDataDisclosure = androidDataDisclosure,
        privacyPolicyLink = privacyPolicyLink,
        nativeAppUpgradeMaxDisplayCount = nativeAppUpgradeMaxDisplayCount,
        useApptentiveMessageCenter = useApptentiveMessageCenter,
        userNavCustomizationEnabled = userNavCustomizationEnabled,
        GooglePayAlertEnabled = googlePayAlertEnabled,
        SamsungPayAlertEnabled = samsungPayAlertEnabled,
        twitterNavLink = twitterNavLink,
        facebookNavLink = facebookNavLink,
        youtubeNavLink = youtubeNavLink,
        instagramNavLink = instagramNavLink,
        pinterestNavLink = pinterestNavLink,
        DigitalIDEnabled = digitalIDEnabled,
        zelleWidgetTitle = zelleWidgetTitle,
        zelleWidgetTitleOverrideDomains = zelleWidgetTitleOverrideDomains
    )
}
