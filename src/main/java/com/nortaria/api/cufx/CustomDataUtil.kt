package com.nortaria.api.cufx

import com.nortaria.api.cufx.data.v3.Generic.CustomData
import com.nortaria.mobile.common.util.getById

object CustomDataUtil {
    /**
     * The value stored under key, or null when there is no custom data or no such key.
     */
    @JvmStatic
    fun getString(customData: CustomData?, key: String): String? = customData?.getById(key)
}
