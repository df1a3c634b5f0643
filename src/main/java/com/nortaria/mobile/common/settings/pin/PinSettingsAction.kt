/*
 * The events PinSettingsActivity dispatches to its view model. PinTogglePressed carries the
 * switch's new position.
 */
package com.nortaria.mobile.common.settings.pin

sealed class PinSettingsAction {
    object BackPressed : PinSettingsAction()
    object ResetPressed : PinSettingsAction()
    object PromptComplete : PinSettingsAction()
    data class PinTogglePressed(val enabled: Boolean) : PinSettingsAction()
    object ResetConfirmed : PinSettingsAction()
    object ResetCanceled : PinSettingsAction()
}
