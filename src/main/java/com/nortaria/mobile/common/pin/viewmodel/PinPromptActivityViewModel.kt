/*
 * A view model that runs a four-digit PIN prompt, either to create a PIN by entering and
 * confirming it (OPT_IN) or to check a stored PIN (AUTHENTICATE). Each handler writes a new state
 * object into uiState, and the callback registered in init passes it to renderUiState. That method
 * copies the state's fields into the LiveData the view binds to and fires the one-shot actions.
 * Once four digits are entered, the PIN is either checked against the rules and sent to
 * confirmation, or verified through PinRepo. A successful verification then refreshes the OAuth
 * token and fetches the web cookie before the application is marked FULL.
 */
package com.nortaria.mobile.common.pin.viewmodel

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nortaria.android.auth.AuthenticationState
import com.nortaria.android.auth.data.api.WebCookieService
import com.nortaria.api.DataResult
import com.nortaria.api.oauth.OauthRefreshTokenUseCase
import com.nortaria.api.oauth.OauthStore
import com.nortaria.api.oauth.models.AccessToken
import com.nortaria.mobile.common.pin.model.PinRepo
import com.nortaria.mobile.common.pin.model.getPinRules
import com.nortaria.mobile.common.util.SingleLiveEvent
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.di.qualifier.ClientId
import com.nortaria.mobile.orb.di.qualifier.ClientSecret
import iron.Iron
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class PinPromptActivityViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Every injected field is filled by the inject call in init, so none of them can be read
     * before construction finishes.
     */
    @Inject
    lateinit var accessTokenIron: Iron<AccessToken>
    @Inject
    lateinit var pinRepo: PinRepo
    @Inject
    lateinit var oauthRefreshTokenUseCase: OauthRefreshTokenUseCase
    @Inject
    lateinit var oauthStore: OauthStore
    @Inject
    lateinit var webCookieService: WebCookieService
    @ClientId
    @Inject
    lateinit var clientId: String
    @ClientSecret
    @Inject
    lateinit var clientSecret: String

    /**
     * OPT_IN walks through create, confirm and save. AUTHENTICATE checks the entered digits
     * against the PIN held by pinRepo.
     */
    enum class PinPromptMode {
        OPT_IN,
        AUTHENTICATE
    }

    //ui
    private val app = application
    /**
     * This is the single source of truth for the screen. Because ObservableField only notifies
     * when the new value differs from the current one by equals, setting an equal state does not
     * render again.
     */
    private val uiState = ObservableField<PinPromptUIState>()
    /**
     * The setter pushes a fresh entry state with an empty PIN even when the mode is unchanged.
     * Rendering that state also empties pinValue, so setting the mode works as a reset.
     */
    var pinPromptMode: PinPromptMode = PinPromptMode.OPT_IN
        set(value) {
            if (value == PinPromptMode.OPT_IN) {
                uiState.set(PinPromptUIStateOptInCreate(""))
            } else {
                uiState.set(PinPromptUIStateAuthenticateEntry(""))
            }
            field = value
        }
    /**
     * Digits are kept here, capped at four by onKeyPadButtonClick. renderUiState overwrites both
     * buffers from every state it renders, so a state built with "" clears them.
     */
    private var pinValue: String = ""
    private var confirmPinValue: String = ""
    /**
     * Each holds a drawable id. Slot n shows the enabled underline once the state's pinLength is
     * at least n.
     */
    val pinUnderlineSrc1 = MutableLiveData<Int>()
    val pinUnderlineSrc2 = MutableLiveData<Int>()
    val pinUnderlineSrc3 = MutableLiveData<Int>()
    val pinUnderlineSrc4 = MutableLiveData<Int>()
    val pinPromptTitleTxt = MutableLiveData<String>()
    /**
     * When this is false or unset, keypad digits are ignored entirely.
     */
    val pinButtonsEnable = MutableLiveData<Boolean>()
    val pinPromptShowButtons = MutableLiveData<Boolean>()
    val showPinHelpIcon = MutableLiveData<Boolean>()
    val showCloseIcon = MutableLiveData<Boolean>()
    val pinDisplayVisibility1 = MutableLiveData<Boolean>()
    val pinDisplayVisibility2 = MutableLiveData<Boolean>()
    val pinDisplayVisibility3 = MutableLiveData<Boolean>()
    val pinDisplayVisibility4 = MutableLiveData<Boolean>()
    val pinErrorText = MutableLiveData<String>()

    //actions
    val pinErrorDialogAction = SingleLiveEvent<Pair<String, String>>()
    val pinAuthenticationSuccessAction = SingleLiveEvent<Boolean>()
    val showPinAuthenticationErrorLiveDataAction = SingleLiveEvent<Int>()
    val pinOptInSuccessContinueAction = SingleLiveEvent<Unit>()
    val showProgressDialogAction = SingleLiveEvent<Boolean>()
    val closePinPromptAction = SingleLiveEvent<Unit>()
    val logOutDialogAction = SingleLiveEvent<Unit>()
    val pinHelpDialogAction = SingleLiveEvent<Pair<String, String>>()
    val animateLockAction = SingleLiveEvent<Pair<Int, Int>>() //first and last frames
    val shakeLockAction = SingleLiveEvent<Unit>()

    /**
     * The inject call has to run before anything touches the lateinit fields. After that, every
     * change to uiState is rendered synchronously on the thread that set it.
     */
    init {
        (app as MainApplication).component.inject(this)
        uiState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, propertyId: Int) {
                uiState.get()?.let { renderUiState(it) }
            }
        })
    }

    /**
     * In the confirm state, digits go to confirmPinValue; otherwise they go to pinValue. A fifth
     * press leaves the buffer unchanged, but the refresh still runs with the existing four digits.
     */
    fun onKeyPadButtonClick(num: Int) {
        if (pinButtonsEnable.value == true) {
            if (uiState.get() is PinPromptUIStateOptInConfirm) {
                if (confirmPinValue.length < 4) {
                    confirmPinValue += num.toString()
                }
                refreshUiStateForConfirm(confirmPinValue)
            } else {
                if (pinValue.length < 4) {
                    pinValue += num.toString()
                }
                refreshUiState(pinValue)
            }
        }
    }

    /**
     * If the buffer is already empty, nothing happens. Any state that is neither confirm nor
     * authentication entry falls back to a create state holding the shortened PIN.
     */
    fun onDeleteButtonClick() {
        if (uiState.get() is PinPromptUIStateOptInConfirm) {
            if (confirmPinValue.isNotEmpty()) {
                confirmPinValue = confirmPinValue.dropLast(1)
                uiState.set(PinPromptUIStateOptInConfirm(pinValue, confirmPinValue))
            }
        } else {
            if (pinValue.isNotEmpty()) {
                pinValue = pinValue.dropLast(1)
                if (uiState.get() is PinPromptUIStateAuthenticateEntry) {
                    uiState.set(PinPromptUIStateAuthenticateEntry(pinValue))
                } else {
                    uiState.set(PinPromptUIStateOptInCreate(pinValue))
                }
            }
        }
    }

    /**
     * After a successful opt-in, closing continues the flow instead of cancelling it.
     */
    fun onCloseButtonClick() {
        if (uiState.get() is PinPromptUIStateOptInConfirmSuccess) {
            pinOptInSuccessContinueAction.call()
        } else {
            closePinPromptAction.call()
        }
    }

    /**
     * Create errors, confirm errors and help all restart from an empty create state. An
     * authentication error returns to entry and keeps the current pinValue. A locked state closes
     * the prompt, and any other state, including null, is left as is.
     */
    fun onDialogDismiss() {
        uiState.get().let {
            when (it) {
                is PinPromptUIStateOptInCreateError -> uiState.set(PinPromptUIStateOptInCreate(""))
                is PinPromptUiStateOptInConfirmError -> uiState.set(PinPromptUIStateOptInCreate(""))
                is PinPromptUIStateAuthenticateError -> uiState.set(PinPromptUIStateAuthenticateEntry(pinValue))
                is PinPromptUIStateAuthenticateLocked -> closePinPromptAction.call()
                is PinPromptUIStateHelp -> uiState.set(PinPromptUIStateOptInCreate(""))
            }
        }
    }

    fun onOptInSuccessContinueButtonClick() {
        pinOptInSuccessContinueAction.call()
    }

    /**
     * This clears the whole active buffer at once. When the buffer is already empty, no state is
     * set.
     */
    fun onCancelButtonClick() {
        if (uiState.get() is PinPromptUIStateOptInConfirm) {
            if (confirmPinValue.isNotEmpty()) {
                confirmPinValue = ""
                uiState.set(PinPromptUIStateOptInConfirm(pinValue, confirmPinValue))
            }
        } else {
            if (pinValue.isNotEmpty()) {
                pinValue = ""
                if (uiState.get() is PinPromptUIStateAuthenticateEntry) {
                    uiState.set(PinPromptUIStateAuthenticateEntry(pinValue))
                } else {
                    uiState.set(PinPromptUIStateOptInCreate(pinValue))
                }
            }
        }
    }

    /**
     * The message joins every rule's errorMsg with a blank line between them, with no trailing
     * separator. For three rules a, b and c it becomes "a\n\nb\n\nc".
     */
    fun onHelpButtonClick() {
        val pinRules = getPinRules(app.applicationContext)
        StringBuilder().let { message ->
            pinRules.forEachIndexed { i, rule ->
                message.append(rule.errorMsg)
                if (i != pinRules.size - 1) {
                    message.append("\n\n")
                }
            }
            uiState.set(PinPromptUIStateHelp(app.getString(R.string.pin_opt_in_confirm_error_title), message.toString()))
        }
    }

    /**
     * The order of steps matters. The buffers are synced first, then the plain LiveData values are
     * set, then the animation and shake fire. Dialogs use postValue, so they reach observers later
     * on the main thread than the values set directly.
     */
    private fun renderUiState(state: PinPromptUIState) {
        pinValue = state.pinValue
        confirmPinValue = state.confirmPinValue
        pinPromptTitleTxt.value = app.getString(state.promptTitleStrId)
        pinPromptShowButtons.value = state.showButtons
        pinButtonsEnable.value = state.enableButtons
        togglePinText(state.pinLength)
        showPinHelpIcon.value = state.showPinHelpIcon
        showCloseIcon.value = state.showCloseIcon
        // For example, a pinLength of 2 enables slots 1 and 2 and leaves slots 3 and 4 with the
        // plain underline.
        pinUnderlineSrc1.value = if (state.pinLength >= 1) {
            R.drawable.pin_underline_enabled
        } else {
            R.drawable.pin_underline
        }
        pinUnderlineSrc2.value = if (state.pinLength >= 2) {
            R.drawable.pin_underline_enabled
        } else {
            R.drawable.pin_underline
        }
        pinUnderlineSrc3.value = if (state.pinLength >= 3) {
            R.drawable.pin_underline_enabled
        } else {
            R.drawable.pin_underline
        }
        pinUnderlineSrc4.value = if (state.pinLength >= 4) {
            R.drawable.pin_underline_enabled
        } else {
            R.drawable.pin_underline
        }
        // Every state must supply a valid string resource id here, because getString is called
        // unconditionally.
        pinErrorText.value = app.getString(state.pinErrorTextStrId)
        // This is written on every render, so any state that does not request the progress dialog
        // sends false.
        showProgressDialogAction.value = state.showProgressDialog

        if (state.animateLock) {
            animatePinLock(state.pinLength)
        }
        if (state.shakeLock) {
            shakeLockAction.call()
        }
        if (state.showErrorDialog) {
            pinErrorDialogAction.postValue(Pair(state.errorDialogTitle, state.errorDialogMsg))
        }
        if (state.showHelpDialog) {
            pinHelpDialogAction.postValue(Pair(state.helpDialogTitle, state.helpDialogMsg))
        }

        // Success reuses the animation path with the value 5, which maps to the final 60-frame
        // segment.
        if (state.showAuthSuccess) {
            animatePinLock(5)
        }
    }

    /**
     * Each of the four digit slots becomes visible once at least that many digits have been
     * entered.
     */
    private fun togglePinText(length: Int) {
        pinDisplayVisibility1.value = length >= 1
        pinDisplayVisibility2.value = length >= 2
        pinDisplayVisibility3.value = length >= 3
        pinDisplayVisibility4.value = length >= 4
    }

    /**
     * One, two, three and four digits map to consecutive 30-frame segments of the lock animation,
     * and 5 maps to the success segment. For example, 3 plays frames 61 to 90, while 0 or any
     * other value plays nothing.
     */
    private fun animatePinLock(length: Int) {
        when (length) {
            1 -> animateLockAction.value = Pair(1, 30)
            2 -> animateLockAction.value = Pair(31, 60)
            3 -> animateLockAction.value = Pair(61, 90)
            4 -> animateLockAction.value = Pair(91, 120)
            5 -> animateLockAction.value = Pair(121, 180)
        }
    }

    /**
     * Every rule is evaluated, with no early exit. The error message lists every rule's errorMsg,
     * not only the ones that failed.
     */
    private fun validatePinRules(pin: String): Boolean {
        val pinRules = getPinRules(app.applicationContext)
        StringBuilder().let { message ->
            var isValid = true
            pinRules.forEachIndexed { i, rule ->
                if (!rule.evaluate(pin)) {
                    isValid = false
                }
                message.append(rule.errorMsg)
                if (i != pinRules.size - 1) {
                    message.append("\n\n")
                }
            }
            if (!isValid) {
                // Setting the error state here renders the dialog immediately, and refreshUiState
                // relies on this because it does nothing more when validation fails.
                uiState.set(PinPromptUIStateOptInCreateError(app.getString(R.string.pin_opt_in_confirm_error_title), message.toString()))
            }
            return isValid
        }
    }

    private fun refreshUiState(pin: String) {
        // Only a complete four-digit PIN triggers validation or verification. Shorter input simply
        // redraws the current state with the new length.
        if (pin.length == 4) {
            if (pinPromptMode == PinPromptMode.OPT_IN) {
                if (validatePinRules(pin)) {
                    uiState.set(PinPromptUIStateOptInCreate(pinValue, true))
                    // The 300 ms pause on Main lets the fourth underline and animation render
                    // before the screen switches. pinValue is read after the delay, so the switch
                    // uses whatever the buffer holds at that moment.
                    viewModelScope.launch(Dispatchers.Main) {
                        delay(300L)
                        uiState.set(PinPromptUIStateOptInConfirm(pinValue, confirmPinValue))
                    }
                }
            } else {
                //auth
                uiState.set(PinPromptUIStateAuthenticateEntry(pinValue, true))
                viewModelScope.launch(Dispatchers.Main) {
                    delay(300L)
                    verifyPin(pin)
                }
            }
        } else {
            // The two modes are checked separately so that each redraws its own entry state while
            // fewer than four digits are present.
            if (pinPromptMode == PinPromptMode.AUTHENTICATE) {
                uiState.set(PinPromptUIStateAuthenticateEntry(pinValue, true))
            } else if (pinPromptMode == PinPromptMode.OPT_IN) {
                uiState.set(PinPromptUIStateOptInCreate(pinValue, true))
            }
        }
    }

    private fun refreshUiStateForConfirm(confirmPin: String) {
        // The confirm state is redrawn on every digit, so the underlines track confirmPinValue.
        uiState.set(PinPromptUIStateOptInConfirm(pinValue, confirmPin, true))
        if (confirmPin.length == 4) {
            viewModelScope.launch(Dispatchers.Main) {
                delay(300L)
                // The captured four-digit confirmPin is compared with pinValue as it stands after
                // the delay. For example, 1234 against 1243 gives the mismatch error, which on
                // dismissal restarts the flow from an empty create state.
                if (confirmPin != pinValue) {
                    val title = app.getString(R.string.pin_opt_in_confirm_error_title)
                    val msg = app.getString(R.string.pin_opt_in_confirm_error_msg)
                    uiState.set(PinPromptUiStateOptInConfirmError(title, msg))
                } else {
                    uiState.set(PinPromptUIStateOptInConfirmSaving(pinValue, confirmPinValue))

                    //save here
                    withContext(Dispatchers.IO) {
                        pinRepo.savePin(pinValue)
                    }

                    uiState.set(PinPromptUIStateOptInConfirmSuccess(pinValue, confirmPinValue))
                }
            }
        }
    }

    /**
     * This runs on IO and switches to Main for each uiState write, because rendering sets LiveData
     * values, which must happen on the main thread.
     */
    private fun verifyPin(pin: String): Job = viewModelScope.launch(Dispatchers.IO) {
        // Anything other than exactly four digits returns to an empty entry state without touching
        // the failure count.
        if (pin.isEmpty() || pin.length != 4) {
            withContext(Dispatchers.Main) {
                uiState.set(PinPromptUIStateAuthenticateEntry(""))
            }
            return@launch
        }
        val isMatch = pinRepo.verifyPin(pin)
        if (!isMatch) {
            // The failure count is incremented before the lock check, so the attempt that reaches
            // the limit locks immediately. In that case the stored PIN is cleared before the
            // locked dialog is shown.
            pinRepo.incrementPinFailureCount()
            //check if pin locked
            if (pinRepo.pinLocked()) {
                pinRepo.clearPin() //clear pin values from persistence
                //show pin locked info screen
                withContext(Dispatchers.Main) {
                    val title = app.getString(R.string.pin_auth_locked_title)
                    val msg = app.getString(R.string.pin_auth_locked_msg)
                    uiState.set(PinPromptUIStateAuthenticateLocked(title, msg))
                }
            } else {
                //show incorrect pin dialog
                withContext(Dispatchers.Main) {
                    val msg = app.getString(R.string.pin_auth_error_msg)
                    uiState.set(PinPromptUIStateAuthenticateError("", msg))
                }
            }
        } else {
            // A match resets the failure count. The success state shows for 500 ms before the
            // verify state, and only then does the token refresh start on the IO coroutine.
            pinRepo.resetPinFailureCount()
            withContext(Dispatchers.Main) {
                uiState.set(PinPromptUIStateAuthenticateSuccess(pin))
                delay(500L)
                uiState.set(PinPromptUIStateAuthenticateVerify(pinValue))
            }
            //authenticate/login
            refreshToken()
        }
    }

    private suspend fun refreshToken() {
        // The refresh token is taken from oauthStore first, then from the token stored in Iron,
        // and falls back to an empty string, which counts as failure.
        val refreshToken = oauthStore.getAccessToken()?.refreshToken
            ?: accessTokenIron.read()?.refreshToken
            ?: ""
        if (refreshToken.isNotEmpty()) {
            // Any result other than DataResult.Error is treated as success and moves on to the
            // cookie fetch.
            when (val result = oauthRefreshTokenUseCase(clientId, clientSecret, refreshToken)) {
                is DataResult.Error -> {
                    pinAuthenticationSuccessAction.postValue(false)
                    (app as? MainApplication)?.onOauthError(result.exception)
                }
                else -> {
                    // proceed to get web cookie
                    try {
                        // Any throwable here, including a cancellation, is logged and reported as
                        // an authentication failure. The state is then not set to FULL.
                        webCookieService.getWebCookieAsync()
                    } catch (t: Throwable) {
                        Timber.e(t)
                        pinAuthenticationSuccessAction.postValue(false)
                        showPinAuthenticationErrorLiveDataAction.postValue(R.string.oauth_refresh_error_message)
                        return
                    }

                    // proceed to next step of login
                    (app as MainApplication).setAuthenticationState(AuthenticationState.FULL)
                    pinAuthenticationSuccessAction.postValue(true)
                }
            }
        } else {
            // unable to retrieve refresh token, unable to login
            pinAuthenticationSuccessAction.postValue(false)
            showPinAuthenticationErrorLiveDataAction.postValue(R.string.oauth_refresh_error_message)
        }
    }

    /**
     * The logout dialog shows once per forced logout, because the flag is cleared right after the
     * action fires, so later resumes do not repeat it.
     */
    fun onResume() {
        (app as MainApplication).let {
            if (it.didForceLogout) {
                logOutDialogAction.call()
                it.didForceLogout = false
            }
        }
    }
}
