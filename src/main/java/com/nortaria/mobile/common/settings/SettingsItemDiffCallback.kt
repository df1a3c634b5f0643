/*
 * Lets the list update only the rows that changed. Rows are the same row when their ids match.
 * Their contents match when name, url and icon match and, for profile rows, full name and username
 * match too.
 */
package com.nortaria.mobile.common.settings

import androidx.recyclerview.widget.DiffUtil

class SettingsItemDiffCallback : DiffUtil.ItemCallback<SettingsWidgetItem>() {

   override fun areItemsTheSame(oldItem: SettingsWidgetItem, newItem: SettingsWidgetItem) =
      oldItem.id == newItem.id

   /**
    * When only one side is a profile row, its names are compared against null. That check fails
    * unless both names are null.
    */
   override fun areContentsTheSame(oldItem: SettingsWidgetItem, newItem: SettingsWidgetItem) =
      oldItem.name == newItem.name && oldItem.url == newItem.url && oldItem.icon == newItem.icon &&
         (oldItem as? SettingsWidgetProfile)?.fullname == (newItem as? SettingsWidgetProfile)?.fullname &&
         (oldItem as? SettingsWidgetProfile)?.username == (newItem as? SettingsWidgetProfile)?.username
}
