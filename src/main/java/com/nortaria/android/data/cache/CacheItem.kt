/*
 * Defines a closed set of cache entry kinds, each pairing a string id with a path string. Both are
 * constructor defaults, so building one with no arguments gives its standard pair. The three
 * widget-settings kinds sit under their own sealed parent, so code can handle them as one group or
 * one by one.
 */
package com.nortaria.android.data.cache

/**
 * Being sealed, all subtypes are declared here, so a when over CacheItem can cover every case
 * without an else branch.
 */
sealed class CacheItem(open val id: String, open val matchingPath: String) {
    /**
     * As a data class, two instances are equal when both id and path match, so any two
     * default-built instances of one kind compare equal.
     */
    data class BearerTokenCacheItem(
        override val id: String = "BEARER_TOKEN",
        override val matchingPath: String = "/afx/v1/token"
    ) : CacheItem(id, matchingPath)

    data class PermissionsCacheItem(
        override val id: String = "PERMISSIONS",
        override val matchingPath: String = "/cufx/api/Permission"
    ) : CacheItem(id, matchingPath)

    data class AccountsCacheItem(
        override val id: String = "ACCOUNTS",
        override val matchingPath: String = "/cufx/api/Account"
    ) : CacheItem(id, matchingPath)

    data class SettingsCacheItem(
        override val id: String = "SETTINGS",
        override val matchingPath: String = "/orbfx/api/settings"
    ) : CacheItem(id, matchingPath)

    /**
     * Has no defaults of its own; only its nested data classes supply id and path values.
     */
    sealed class WidgetSettingsCacheItem(
        override val id: String, override val matchingPath: String
    ) : CacheItem(id, matchingPath) {
        data class WidgetSettingsMyAccountsV2CacheItem(
            override val id: String = "WIDGET_SETTINGS_MY_ACCOUNTS_V2",
            override val matchingPath: String = "/orbfx/api/WidgetSettings/MyAccountsV2"
        ) : WidgetSettingsCacheItem(id, matchingPath)

        data class WidgetSettingsSettingsCacheItem(
            override val id: String = "WIDGET_SETTINGS_SETTINGS",
            override val matchingPath: String = "/orbfx/api/WidgetSettings/Settings"
        ) : WidgetSettingsCacheItem(id, matchingPath)

        data class WidgetSettingsRemoteDepositCacheItem(
            override val id: String = "WIDGET_SETTINGS_REMOTE_DEPOSIT",
            override val matchingPath: String = "/orbfx/api/WidgetSettings/RemoteDeposit"
        ) : WidgetSettingsCacheItem(id, matchingPath)
    }

    data class NavigationCacheItem(
        override val id: String = "NAVIGATION",
        override val matchingPath: String = "/orbfx/api/navigation"
    ) : CacheItem(id, matchingPath)

}
