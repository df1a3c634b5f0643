/*
 * Reads and writes SnapshotSettings as three preference entries under fixed keys, with the account
 * IDs kept as a JSON string array. Each call gets the preferences and a new Gson from the given
 * Context, so the methods need no call order.
 */
package com.nortaria.mobile.common.settings.snapshot

import android.content.Context
import android.preference.PreferenceManager
import com.google.gson.Gson
import javax.inject.Inject

/*
Persists the snapshot settings in the app's default shared preferences.
 */
class SnapshotSettingsRepo @Inject constructor(
) {

    fun getSnapshotSettings(context: Context): SnapshotSettings {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing key yields "[]", which Gson parses to an empty array.
        val idString = preferences.getString(Keys.EnabledAccountIds.key, "[]")
        val enabledAccountIds = Gson().fromJson(idString, Array<String>::class.java)
        // valueOf throws IllegalArgumentException if the stored name matches no
        // SnapshotEnabledState constant; the elvis fallback covers only a null string.
        val snapshotState = SnapshotEnabledState.valueOf(
            preferences.getString(Keys.SnapshotEnabledState.key, SnapshotEnabledState.Disabled.name)
                ?: SnapshotEnabledState.Disabled.name
        )
        // An unset count reads as 3, while reset writes 0 explicitly, so a reset store reads back
        // 0.
        val numberOfAccounts = preferences.getInt(Keys.NumberOfAccounts.key, 3)
        return SnapshotSettings(
            enabledAccountIds = enabledAccountIds.toList(),
            snapshotEnabledState = snapshotState,
            numberOfAccounts = numberOfAccounts
        )
    }

    fun setSnapshotSettings(context: Context, snapshotSettings: SnapshotSettings) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putString(Keys.EnabledAccountIds.key, Gson().toJson(snapshotSettings.enabledAccountIds))
        editor.putString(Keys.SnapshotEnabledState.key, snapshotSettings.snapshotEnabledState.name)
        editor.putInt(Keys.NumberOfAccounts.key, snapshotSettings.numberOfAccounts)
        // apply writes to disk asynchronously, but a following getSnapshotSettings already sees
        // the new values in memory.
        editor.apply()
    }

    fun reset(context: Context) {
        setSnapshotSettings(context, SnapshotSettings(arrayListOf(), SnapshotEnabledState.Disabled, 0))
    }

    /**
     * Renaming these strings orphans values already stored under the old keys.
     */
    private enum class Keys(val key: String) {
        EnabledAccountIds("SNAPSHOT_SETTINGS_ENABLED_ACCOUNT_IDS"),
        SnapshotEnabledState("SNAPSHOT_SETTINGS_GLOBAL_ENABLED_STATE"),
        NumberOfAccounts("SNAPSHOT_SETTINGS_NUMBER_OF_ACCOUNTS")
    }

}
