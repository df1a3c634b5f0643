/*
 * Keeps string values keyed by id in one process-wide map, written by setValue, read by getValue
 * or the cache view, and emptied by clearCache.
 */
package com.nortaria.android.data.cache

object DataCache {

    /**
     * The getter hands out the backing map typed as read-only, so later writes show through it.
     */
    val cache: Map<String, String>
        get() = cacheMap
    private val cacheMap = mutableMapOf<String, String>()

    var dataCacheItems = listOf(
        CacheItem.BearerTokenCacheItem(),
        CacheItem.PermissionsCacheItem(),
        CacheItem.AccountsCacheItem(),
        CacheItem.SettingsCacheItem(),
        CacheItem.WidgetSettingsCacheItem.WidgetSettingsMyAccountsV2CacheItem(),
        CacheItem.WidgetSettingsCacheItem.WidgetSettingsSettingsCacheItem(),
        CacheItem.WidgetSettingsCacheItem.WidgetSettingsRemoteDepositCacheItem(),
        CacheItem.NavigationCacheItem()
    )

    fun setValue(id: String, cacheValue: String) {
        cacheMap[id] = cacheValue
    }

    fun getValue(id: String): String {
        // A missing id yields an empty string, so callers cannot tell it apart from a stored empty
        // value.
        return cacheMap[id] ?: ""
    }

    fun clearCache() {
        cacheMap.clear()
    }

}
