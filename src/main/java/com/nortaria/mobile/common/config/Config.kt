/*
 * Holds the application id and the two base URLs. setBaseUrls must run before either URL getter is
 * read, or the getter throws ConfigNotInitializedException.
 */
package com.nortaria.mobile.common.config

class Config {
    var applicationId: String? = null

    private var baseUrlField: String? = null
    private var platformBaseUrlField: String? = null

    fun setBaseUrls(url: String, isTablet: Boolean) {

        baseUrlField = url
        // On a phone the platform URL gets "/mobile" appended, so base "/b" gives "/b/mobile". On
        // a tablet both URLs are the same.
        if (!isTablet) {
            platformBaseUrlField = "$baseUrlField/mobile"
        } else {
            platformBaseUrlField = baseUrlField
        }
    }

    val baseUrl: String
        get() {
            if (baseUrlField != null) {
                return baseUrlField!!
            } else {
                throw ConfigNotInitializedException()
            }
        }


    val platformBaseUrl: String
        get() {
            if (platformBaseUrlField != null) {
                return platformBaseUrlField!!
            } else {
                throw ConfigNotInitializedException()
            }
        }

    class ConfigNotInitializedException : RuntimeException()
}
