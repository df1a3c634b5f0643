/*
 * The profile header entry. It carries the user's full name and username on top of a fixed id,
 * title, url and icon.
 */
package com.nortaria.mobile.common.settings

import com.nortaria.mobile.orb.R

class SettingsWidgetProfile(val fullname: String, val username: String) : SettingsWidgetItem(
   "Profile",
   R.string.settings_widget_profile,
   "/Mobile/Settings?NativeTab=Profile",
   R.drawable.ic_outline_settings_24px
)
