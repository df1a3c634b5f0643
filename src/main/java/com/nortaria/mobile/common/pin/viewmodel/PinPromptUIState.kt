/*
 * Snapshots of the PIN prompt's screen. The open base class gives every field a default, and each
 * subclass fixes the title string and sets just the fields its step needs. pinLength defaults to
 * the length of pinValue, so it counts the digits entered so far.
 */
package com.nortaria.mobile.common.pin.viewmodel

import com.nortaria.mobile.orb.R

/**
 * What the PIN prompt shows; PinPromptActivityViewModel renders each state as it is set.
 */
open class PinPromptUIState(
    val promptTitleStrId: Int,
    val pinValue: String = "",
    val confirmPinValue: String = "",
    val pinLength: Int = pinValue.length,
    val showButtons: Boolean = true,
    val enableButtons: Boolean = true,
    val showPinHelpIcon: Boolean = false,
    val showCloseIcon: Boolean = true,
    val pinErrorTextStrId: Int = R.string.pin_error_text_none,
    val showProgressDialog: Boolean = false,
    val animateLock: Boolean = false,
    val shakeLock: Boolean = false,
    val showErrorDialog: Boolean = false,
    val errorDialogTitle: String = "",
    val errorDialogMsg: String = "",
    val showHelpDialog: Boolean = false,
    val helpDialogTitle: String = "",
    val helpDialogMsg: String = "",
    val showAuthSuccess: Boolean = false
)

class PinPromptUIStateOptInCreate(pin: String, animate: Boolean = false) : PinPromptUIState(
    R.string.pin_opt_in_create_title, pinValue = pin, showPinHelpIcon = true, animateLock = animate
)

/**
 * The state carries an empty pinValue, so no digits show behind the error dialog; the buttons are
 * disabled and the lock shakes.
 */
class PinPromptUIStateOptInCreateError(title: String, msg: String) : PinPromptUIState(
    R.string.pin_opt_in_create_title, enableButtons = false, showPinHelpIcon = true, shakeLock = true,
    showErrorDialog = true, errorDialogTitle = title, errorDialogMsg = msg
)

/**
 * Takes pinLength from the confirm PIN, not the first one: with pin 1357 and confirmPin 13 the
 * length is 2.
 */
class PinPromptUIStateOptInConfirm(pin: String, confirmPin: String, animate: Boolean = false) : PinPromptUIState(
    R.string.pin_opt_in_confirm_title, pin, confirmPin, confirmPin.length, animateLock = animate
)

class PinPromptUiStateOptInConfirmError(title: String, msg: String) : PinPromptUIState(
    R.string.pin_opt_in_confirm_title, enableButtons = false, shakeLock = true,
    showErrorDialog = true, errorDialogTitle = title, errorDialogMsg = msg
)

/**
 * While saving, the buttons are disabled and the progress dialog shows; the success state after it
 * hides the buttons altogether.
 */
class PinPromptUIStateOptInConfirmSaving(pin: String, confirmPin: String) : PinPromptUIState(
    R.string.pin_opt_in_confirm_title, pin, confirmPin, confirmPin.length, enableButtons = false,
    showProgressDialog = true
)

class PinPromptUIStateOptInConfirmSuccess(pin: String, confirmPin: String) : PinPromptUIState(
    R.string.pin_opt_in_success_title, pin, confirmPin, confirmPin.length, showButtons = false,
    enableButtons = false, showAuthSuccess = true
)

class PinPromptUIStateAuthenticateEntry(pin: String, animate: Boolean = false) : PinPromptUIState(
    R.string.pin_auth_title, pinValue = pin, animateLock = animate
)

/**
 * Of the authenticate states, only this one sets the inline error text; the locked state shows
 * just its dialog.
 */
class PinPromptUIStateAuthenticateError(title: String, msg: String) : PinPromptUIState(
    R.string.pin_auth_title, enableButtons = false, pinErrorTextStrId = R.string.pin_auth_error_msg,
    shakeLock = true, showErrorDialog = true, errorDialogTitle = title, errorDialogMsg = msg
)

class PinPromptUIStateAuthenticateLocked(title: String, msg: String) : PinPromptUIState(
    R.string.pin_auth_title, enableButtons = false, shakeLock = true, showErrorDialog = true,
    errorDialogTitle = title, errorDialogMsg = msg
)

class PinPromptUIStateAuthenticateSuccess(pin: String) : PinPromptUIState(
    R.string.pin_auth_title, pinValue = pin, enableButtons = false, showAuthSuccess = true
)

/**
 * Keeps the entered PIN on screen with the buttons disabled while the progress dialog shows.
 */
class PinPromptUIStateAuthenticateVerify(pin: String) : PinPromptUIState(
    R.string.pin_auth_title, pinValue = pin, enableButtons = false, showProgressDialog = true
)

/**
 * Shares the create step's title and help icon, with the buttons disabled while the help dialog
 * shows.
 */
class PinPromptUIStateHelp(title: String, msg: String) : PinPromptUIState(
    R.string.pin_opt_in_create_title, enableButtons = false, showPinHelpIcon = true,
    showHelpDialog = true, helpDialogTitle = title, helpDialogMsg = msg
)
