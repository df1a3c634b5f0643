package com.nortaria.mobile.common.settings

/**
 * A settings row: a web page under url, or a native screen in SettingsWidgetNative.
 */
open class SettingsWidgetItem(
   open val id: String,
   open val name: Int,
   open val url: String,
   open val icon: Int
)
