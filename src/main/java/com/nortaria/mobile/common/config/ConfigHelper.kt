/*
 * Wraps a Config together with Android resources to build route URLs, read the client key and
 * feature flags, check connectivity and load toolbar shortcut items from a JSON asset. One
 * instance per process is created on the first getInstance call, which also sets the base URL from
 * the base_url string resource. URL getters read Config each time they are called, so they throw
 * ConfigNotInitializedException if no base URL was ever set. Routes with phone and tablet variants
 * choose between them through isTablet.
 */
package com.nortaria.mobile.common.config

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import com.nortaria.mobile.common.model.ToolbarMenuItem
import com.nortaria.mobile.orb.R
import com.google.gson.Gson
import java.io.IOException
import java.nio.charset.Charset
import timber.log.Timber

class ConfigHelper(val context: Context) {
    val config = Config()

    /**
     * True only when the build supports tablets and the device is a tablet. If either flag is
     * false, the phone routes and the "/mobile" platform suffix are used.
     */
    val isTablet: Boolean
        get() = context.resources.getBoolean(R.bool.is_tablet_supported) && context.resources.getBoolean(R.bool.is_tablet_device)

    /**
     * Passes the current isTablet value so Config decides whether the platform URL gets the
     * "/mobile" suffix.
     */
    fun setBaseUrl(url: String) {
        config.setBaseUrls(url, isTablet)
    }

    fun getApplicationId(): String? {
        return config.applicationId
    }

    fun setApplicationId(applicationId: String) {
        config.applicationId = applicationId
    }

    val clientKey: String
        get() = context.resources.getString(R.string.client_key)

    /**
     * Built on the platform URL, so a phone gets base + "/mobile/Settings" and a tablet gets base
     * + "/Settings".
     */
    val settingsUrl: String
        get() = config.platformBaseUrl + "/Settings"

    val widgetSettingsUrl: String
        get() = config.platformBaseUrl + "/Settings/Widgets"

    /**
     * Built on the plain base URL, so phones and tablets get the same path.
     */
    val nativeZelleSsoUrl: String
        get() = config.baseUrl + "/NativeFISZelleSSO"

    val aggregationUrl: String
        get() = config.platformBaseUrl + "/Aggregation"

    val relationshipCodeEnabled: Boolean
        get() = context.resources.getBoolean(R.bool.is_relationshipcode_enabled)

    val baseUrl: String
        get() = config.baseUrl

    fun getPlatformBaseUrl(): String {
        return config.platformBaseUrl
    }

    val logoutInterceptUrl: String
        get() = config.baseUrl + context.resources.getString(R.string.logout_intercept_route)

    val hostUrl: String?
        get() {
            // Keeps only the host of the base URL. Uri.getHost returns null when the parsed URL
            // has no authority part.
            val uri = Uri.parse(config.baseUrl)
            return uri.host
        }

    val messageCenterUrl: String
        get() = (config.platformBaseUrl +
                (if (isTablet)
                    "/MessageCenter/Compose"
                else
                    "/MessageCenter"))

    /**
     * The client key is appended exactly as stored in resources, with no URL encoding.
     */
    val oauthUrl: String
        get() = config.baseUrl + "/mobile/oauth/authorize?client_id=" + clientKey

    val loginUrl: String
        get() {
            return (config.baseUrl +
                    (if (isTablet)
                        context.resources.getString(R.string.tablet_startup_route)
                    else
                        context.resources.getString(R.string.mobile_startup_route)))
        }


    /**
     * The same route as loginUrl, followed by "/Index".
     */
    val loginIndexUrl: String
        get() = config.baseUrl + (if (isTablet) context.resources.getString(R.string.tablet_startup_route)
        else context.resources.getString(R.string.mobile_startup_route)) + "/Index"

    val logoutUrl: String
        get() = (config.baseUrl +
                (if (isTablet)
                    context.resources.getString(R.string.tablet_logout_route)
                else
                    context.resources.getString(R.string.mobile_logout_route)))

    fun hasNetworkConnection(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when no network is active, and in that case the method returns
        // false.
        val network = connectivityManager.activeNetworkInfo
        return (network != null && network.isAvailable && network.isConnected)
    }

    fun getToolbarShortcutMenuItemRouteMap(): List<ToolbarMenuItem> {
        try {
            var jsonString: String

            // Lists the root of the assets folder. The JSON is read only if the file is there;
            // otherwise an empty list is returned.
            val files = context.assets.list("")!!
            if (files.contains("toolbar_menu_config.json")) {
                val `is` = context.assets.open("toolbar_menu_config.json")
                // The buffer is sized from available() and filled by a single read call.
                val size = `is`.available()
                val buffer = ByteArray(size)
                `is`.read(buffer)
                `is`.close()

                jsonString = String(buffer, Charset.forName("UTF-8"))

                // Expects a top-level JSON array of ToolbarMenuItem objects.
                val items = Gson().fromJson(jsonString, Array<ToolbarMenuItem>::class.java)
                return items.toList()
            }
        } catch (exception: IOException) {
            Timber.e(exception)
        }

        return java.util.ArrayList()
    }

    fun getRelativePath(url: String): String {
        if (url.startsWith(this.baseUrl)) {
            return url.substring(this.baseUrl.length)
        }
        if (url.startsWith("native://")) {
            // Keeps the last slash of "native://" so the path stays rooted under /mobile
            return "/mobile" + url.substring(8)
        }
        return ""
    }

    companion object {
        /**
         * Keeps the Context passed by the first caller for the life of the process. Contexts
         * passed in later calls are not stored.
         */
        @SuppressLint("StaticFieldLeak")
        private lateinit var instance: ConfigHelper

        @JvmStatic
        fun isInitialized(): Boolean {
            return this::instance.isInitialized
        }

        @JvmStatic
        fun getInstance(context: Context?): ConfigHelper {
            // Locking on the companion means concurrent first calls create and configure only one
            // instance.
            synchronized(this) {
                // A null context throws even when the instance already exists.
                if (context == null) {
                    throw NullPointerException()
                }
                if (!isInitialized()) {
                    instance = ConfigHelper(context)
                    instance.setBaseUrl(context.getString(R.string.base_url))
                }

                return instance
            }
        }
    }
}
