/*
 * Shows the PIN log-in offer and passes its two button taps to the view model. The view model's
 * open-prompt action starts PinPromptActivity in opt-in mode for a result, and its dismiss action
 * finishes the screen.
 */
package com.nortaria.mobile.common.pin.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.nortaria.mobile.common.pin.viewmodel.PinOptInActivityViewModel
import com.nortaria.mobile.orb.R

class PinOptInActivity : AppCompatActivity() {

    /**
     * Resolved lazily on first use in onCreate; the provider returns the same view model across
     * configuration changes.
     */
    private val pinOptInActivityViewModel: PinOptInActivityViewModel by lazy {
        ViewModelProviders.of(this).get(PinOptInActivityViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pin_opt_in_activity)
        findViewById<Button>(R.id.pin_opt_in_enable_button).setOnClickListener { pinOptInActivityViewModel.onEnableButtonClick() }
        findViewById<Button>(R.id.pin_opt_in_skip_button).setOnClickListener { pinOptInActivityViewModel.onSkipButtonClick() }
        pinOptInActivityViewModel.openPinPromptAction.observe(this, Observer {
            startActivityForResult(PinPromptActivity.newIntentOptIn(this), PIN_PROMPT_REQUEST)
        })
        pinOptInActivityViewModel.dismissAction.observe(this, Observer { finish() })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PIN_PROMPT_REQUEST) {
            // Any result other than RESULT_OK, such as a cancelled prompt, passes false, and the
            // view model then leaves the offer on screen.
            pinOptInActivityViewModel.onPinPromptResult(resultCode == Activity.RESULT_OK)
        }
    }

    companion object {
        private const val PIN_PROMPT_REQUEST = 4101
    }
}
