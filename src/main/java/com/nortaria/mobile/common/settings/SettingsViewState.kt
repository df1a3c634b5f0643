/*
 * The states a settings view can be in: loading, an error with a message, a finished list of
 * widgets, or one widget to load.
 */
package com.nortaria.mobile.common.settings

sealed class SettingsViewState {
   object Loading :
      SettingsViewState()

   data class Error(
      val errorMsg: String
   ) : SettingsViewState()

   data class Complete(
      val widgets: List<SettingsWidgetItem>
   ) : SettingsViewState()

   data class LoadWidget(
      val widget: SettingsWidgetItem
   ) : SettingsViewState()
}
