/*
 * A settings entry that names an Activity class to open. Its own url property holds the
 * constructor value, while the base class is given an empty string.
 */
package com.nortaria.mobile.common.settings

import android.app.Activity

class SettingsWidgetNative(
   override val id: String,
   override val name: Int,
   override val url: String,
   val destinationActivity: Class<out Activity>,
   override val icon: Int
) : SettingsWidgetItem(id, name, "", icon)
