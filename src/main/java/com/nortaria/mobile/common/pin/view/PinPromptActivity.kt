/*
 * Shows a PIN screen in either opt-in or authenticate mode, chosen by the intent built in the
 * companion object. It forwards LiveData events from its view model into activity results,
 * dialogs, toasts, a progress loader and lock animations. The flow is: a caller launches with a
 * newIntent function, onCreate reads the mode and binds the layout, the view model emits events,
 * and the activity sets a result and finishes. While resumed, the activity is registered as the
 * application's session listener, and OAuth errors it receives are shown as toasts. A flag set
 * after the state is saved stops dialogs and progress changes until the next onResume.
 */
package com.nortaria.mobile.common.pin.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.nortaria.android.legacy.view.ProgressHelper
import com.nortaria.mobile.common.config.ConfigHelper
import com.nortaria.mobile.common.fragment.dialogs.NortariaDialog
import com.nortaria.mobile.common.pin.viewmodel.PinPromptActivityViewModel
import com.nortaria.mobile.common.pin.viewmodel.PinPromptActivityViewModel.PinPromptMode
import com.nortaria.mobile.common.ui.shake
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.MainApplication.OauthListener
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.databinding.PinPromptActivityBinding

import javax.inject.Inject

class PinPromptActivity : AppCompatActivity(), OauthListener {

    @Inject
    lateinit var config: ConfigHelper

    /**
     * True from onSaveInstanceState until the next onResume. While it is true, dialog shows and
     * progress changes are skipped, because fragment transactions after state is saved can throw.
     */
    private var hasSaveInstanceStateBeenCalled = false

    lateinit var pinPromptActivityBinding: PinPromptActivityBinding

    private lateinit var progress: Dialog

    /**
     * Resolved lazily on first access, after the activity exists. ViewModelProviders gives back
     * the same instance across configuration changes, so the mode and pending state survive
     * rotation.
     */
    private val pinPromptActivityViewModel: PinPromptActivityViewModel by lazy {
        ViewModelProviders.of(this).get<PinPromptActivityViewModel>(PinPromptActivityViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tablets are locked to landscape in either direction by sensor, and phones to portrait.
        requestedOrientation = if (resources.getBoolean(R.bool.is_tablet_device))
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        else
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        (application as MainApplication).component.inject(this)
        setContentView(R.layout.pin_prompt_activity)
        // The extra must be present, so callers should launch through newIntentOptIn or
        // newIntentAuthenticate; a missing extra makes this cast fail.
        val mode: PinPromptMode = intent.getSerializableExtra(ARG_PIN_PROMPT_MODE) as PinPromptMode
        // The mode is set before the binding gets the view model, so the layout's first evaluation
        // sees it.
        pinPromptActivityViewModel.pinPromptMode = mode
        pinPromptActivityBinding = DataBindingUtil.setContentView(this, R.layout.pin_prompt_activity)
        pinPromptActivityBinding.pinPromptActivityViewModel = pinPromptActivityViewModel
        // Without a lifecycle owner, the binding would not observe the view model's LiveData, and
        // the layout would not update.
        pinPromptActivityBinding.lifecycleOwner = this
        // Each pair carries a dialog title first and a message second.
        pinPromptActivityViewModel.pinErrorDialogAction.observe(this,
                Observer<Pair<String, String>> { pair -> showPinErrorDialog(pair.first!!, pair.second!!) })
        // Authentication ends the activity with OK or CANCELED, returning the launching intent as
        // result data.
        pinPromptActivityViewModel.pinAuthenticationSuccessAction.observe(this, Observer<Boolean> { success: Boolean ->
            setResult(if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED, intent)
            finish()
        })
        pinPromptActivityViewModel.showPinAuthenticationErrorLiveDataAction.observe(this, Observer<Int> { pinErrorMsgResId: Int -> Toast.makeText(this, getString(pinErrorMsgResId), Toast.LENGTH_LONG).show() })
        // Opt-in completion returns OK with no result data.
        pinPromptActivityViewModel.pinOptInSuccessContinueAction.observe(this, Observer<Unit> { _: Unit? ->
            setResult(Activity.RESULT_OK)
            finish()
        })
        pinPromptActivityViewModel.showProgressDialogAction.observe(this, Observer<Boolean> { show: Boolean? -> showProgressDialog(show!!) })
        pinPromptActivityViewModel.closePinPromptAction.observe(this, Observer<Unit> { _: Unit? ->
            setResult(Activity.RESULT_CANCELED)
            finish()
        })
        pinPromptActivityViewModel.logOutDialogAction.observe(this, Observer<Unit> { _: Unit? ->  showLogoutDialog() })
        pinPromptActivityViewModel.pinHelpDialogAction.observe(this,
                Observer<Pair<String, String>> { pair -> showPinHelpDialog(pair.first!!, pair.second!!) })

        // Each pair holds the start frame and end frame of the segment to play.
        pinPromptActivityViewModel.animateLockAction.observe(this, Observer{ animInfo -> animateLock(animInfo.first, animInfo.second)})
        pinPromptActivityViewModel.shakeLockAction.observe(this, Observer { shakeLock() })

        // A black brand color would be invisible on the lock, so fall back to a light one
        var pinLockColor = ResourcesCompat.getColor(resources, R.color.primaryColor, null)
        // If the brand color equals the dark black color, for example both resolve to the same
        // opaque black, the whiteTwo color is used instead; any other brand color is kept.
        if (pinLockColor == ResourcesCompat.getColor(resources, R.color.darkBlack, null)) {
            pinLockColor = ResourcesCompat.getColor(resources, R.color.whiteTwo, null)
        }
        // The "**" wildcard applies the filter to every layer below "Branded Dot". SRC_ATOP keeps
        // the layer's shape but replaces its color. The safe call skips tinting when the layout
        // has no lock animation view.
        pinPromptActivityBinding.pinLockAnimation?.addValueCallback(KeyPath("Branded Dot", "**"), LottieProperty.COLOR_FILTER, SimpleLottieValueCallback {
            return@SimpleLottieValueCallback PorterDuffColorFilter(pinLockColor, PorterDuff.Mode.SRC_ATOP)
        })

        // The loader is created once and reused by showProgressDialog, and onDestroy dismisses it.
        progress = ProgressHelper.createLoader(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        progress.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // State is live again, so guarded dialogs and progress updates are allowed from here on.
        hasSaveInstanceStateBeenCalled = false
        (application as MainApplication).registerSessionTimeoutListener(this)
        pinPromptActivityViewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        (application as MainApplication).unregisterSessionTimeoutListener()
    }

    /**
     * A timeout needs no action on this screen.
     */
    override fun onSessionHasTimedOut() {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        hasSaveInstanceStateBeenCalled = true
    }

    private fun showPinErrorDialog(title: String, msg: String) {
        val dialog: NortariaDialog? = NortariaDialog.newInstance(title, msg, getString(android.R.string.ok), null, null, false, null, false, true)
        // Any button press on this dialog reports the dismissal to the view model.
        dialog?.setDialogClickListener(NortariaDialog.DialogClickedCallBack { _: Int, _: Bundle? -> pinPromptActivityViewModel.onDialogDismiss() })
        if (!hasSaveInstanceStateBeenCalled) {
            // If state was already saved, the dialog is created but never shown, and the event is
            // dropped.
            dialog?.show(supportFragmentManager, PIN_ERROR_DIALOG_TAG)
        }
    }

    private fun showProgressDialog(showProgressDialog: Boolean) {
        if (!hasSaveInstanceStateBeenCalled) {
            if (showProgressDialog) {
                progress.show()
            } else {
                // Hiding rather than dismissing keeps the loader available to show again.
                progress.hide()
            }
        }
    }

    private fun showLogoutDialog() {
        val dialog: NortariaDialog? = NortariaDialog.newInstance(
                getString(R.string.logged_out_notification_title),
                getString(R.string.logged_out_notification_message),
                getString(android.R.string.ok),
                null,
                null,
                false,
                null,
                false,
                true
        )
        // The logout notice only needs acknowledging, so clicks trigger no further action.
        dialog?.setDialogClickListener(NortariaDialog.DialogClickedCallBack { _, _ -> })
        if (!hasSaveInstanceStateBeenCalled) {
            dialog?.show(supportFragmentManager, LOG_OUT_DIALOG_TAG)
        }
    }

    private fun showPinHelpDialog(title: String, msg: String) {
        val dialog: NortariaDialog? = NortariaDialog.newInstance(title, msg, getString(android.R.string.ok), null, null, false, null, false, true)
        // Any button press reports the dismissal to the view model, the same as for the error
        // dialog.
        dialog?.setDialogClickListener(NortariaDialog.DialogClickedCallBack { _, _ ->
            pinPromptActivityViewModel.onDialogDismiss() })
        if (!hasSaveInstanceStateBeenCalled) {
            dialog?.show(supportFragmentManager, PIN_HELP_DIALOG_TAG)
        }
    }

    private fun animateLock(startFrame: Int, endFrame: Int) {
        pinPromptActivityBinding.pinLockAnimation?.let{
            // Playback is clamped to the requested frame range before it starts, so only that
            // segment runs.
            it.setMinAndMaxFrame(startFrame, endFrame)
            it.playAnimation()
        }
    }

    private fun shakeLock() {
        pinPromptActivityBinding.pinLockAnimation?.let {
            it.shake()
        }
    }

    override fun onOauthError(exception: Exception) {
        // The exception message is matched against two error codes; any other message, including
        // null, gets the generic refresh error text.
        val errorMessageResId: Int = when(exception.message) {
            "unauthorized_client" -> R.string.oauth_refresh_error_unauthorized_client
            "invalid_grant" -> R.string.oauth_refresh_error_invalid_grant
            else -> R.string.oauth_refresh_error_message
        }
        // The toast is posted to the UI thread so this callback can be invoked from any thread.
        // Any failure while showing the toast is ignored.
        runOnUiThread {
            try {
                Toast.makeText(this, getText(errorMessageResId), Toast.LENGTH_LONG).show()
            } catch (ex: Exception) {
            }
        }
    }

    companion object {
        private const val ARG_PIN_PROMPT_MODE = "ARG_PIN_PROMPT_MODE"
        private const val PIN_ERROR_DIALOG_TAG = "PIN_ERROR_DIALOG_TAG"
        private const val LOG_OUT_DIALOG_TAG = "LOG_OUT_DIALOG_TAG"
        private const val PIN_HELP_DIALOG_TAG = "PIN_HELP_DIALOG_TAG"

        /**
         * JvmStatic exposes these builders as static methods for Java callers. Each builder sets
         * the one extra that onCreate requires.
         */
        @JvmStatic
        fun newIntentOptIn(context: Context): Intent {
            val intent = Intent(context, PinPromptActivity::class.java)
            intent.putExtra(ARG_PIN_PROMPT_MODE, PinPromptMode.OPT_IN)
            return intent
        }

        @JvmStatic
        fun newIntentAuthenticate(context: Context): Intent {
            val intent = Intent(context, PinPromptActivity::class.java)
            intent.putExtra(ARG_PIN_PROMPT_MODE, PinPromptMode.AUTHENTICATE)
            return intent
        }
    }

}
