/*
 * Implements Storage as string key-value pairs in a private SharedPreferences file named by the
 * constructor argument. The file is opened lazily on first use, and writes use apply, which
 * updates memory at once and saves to disk in the background.
 */
package iron.storage

import android.content.Context
import android.content.SharedPreferences
import iron.Storage

class SharedPreferencesStorage(
    private val context: Context,
    private val name: String
) : Storage {
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    override fun put(name: String, value: String) {
        getSharedPreferences().edit().putString(name, value).apply()
    }

    override fun get(name: String): String? {
        // Passing null as the default makes a missing key return null.
        return getSharedPreferences().getString(name, null)
    }

    override fun clear() {
        getSharedPreferences().edit().clear().apply()
    }

    override fun remove(name: String) {
        getSharedPreferences().edit().remove(name).apply()
    }

    override fun contains(name: String): Boolean {
        return getSharedPreferences().contains(name)
    }

    private fun getSharedPreferences() = preferences
}
