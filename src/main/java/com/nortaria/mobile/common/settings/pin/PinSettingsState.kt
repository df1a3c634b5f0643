/*
 * The states the PIN settings view model sends. PinSettingsActivity renders each one.
 */
package com.nortaria.mobile.common.settings.pin

sealed class PinSettingsState {
    object Enabled : PinSettingsState()
    object Disabled : PinSettingsState()
    object Exit : PinSettingsState()
    object Prompting : PinSettingsState()
    object ConfirmingReset : PinSettingsState()
}
