/*
 * Shows a snapshot onboarding screen whose content follows the view model's UI state LiveData: a
 * prompt with enable and later buttons, then a confirmation. Button clicks are forwarded to the
 * view model, which decides the next state, and any emission on dismissAction closes the activity.
 * Moving to confirmation fades the image and the three texts into new content, fades out the later
 * button, and turns the enable button into an OK button with a new click action.
 */
package com.nortaria.mobile.common.onboarding.snapshot.view

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.nortaria.mobile.common.activity.BaseOrbActivity
import com.nortaria.mobile.common.onboarding.snapshot.viewmodel.SnapshotOnboardingActivityUIState
import com.nortaria.mobile.common.onboarding.snapshot.viewmodel.SnapshotOnboardingActivityViewModel
import com.nortaria.mobile.common.ui.CustomFontTextView
import com.nortaria.mobile.common.ui.fadeAndChange
import com.nortaria.mobile.orb.R

class SnapshotOnboardingActivity : BaseOrbActivity() {
    /**
     * Lazy, so the view model is fetched on first use inside onCreate; being scoped to this
     * activity, the same instance and its LiveData survive configuration changes.
     */
    private val snapshotOnboardingActivityViewModel:  SnapshotOnboardingActivityViewModel by lazy {
        ViewModelProviders.of(this).get(SnapshotOnboardingActivityViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setDelaySystemAlert(true)
        super.onCreate(savedInstanceState)

        // Tablets are locked to landscape in either rotation, phones to portrait.
        requestedOrientation = if (resources.getBoolean(R.bool.is_tablet_device)) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Must run before the observers below deliver anything, since both render methods look
        // views up by id in this layout.
        setContentView(R.layout.snapshot_onboarding_activity)

        with(snapshotOnboardingActivityViewModel){
            // Each emitted state redraws the screen; rendering the prompt also reinstalls both
            // button listeners.
            snapshotOnboardingActivityUIState.observe(this@SnapshotOnboardingActivity, Observer {
                when(it){
                    is SnapshotOnboardingActivityUIState.Prompt -> renderPromptState()
                    is SnapshotOnboardingActivityUIState.Confirmation -> renderConfirmationState()
                }
            })

            // The emitted value is ignored; any emission ends the activity.
            dismissAction.observe(this@SnapshotOnboardingActivity, Observer {
                finish()
            })
        }
    }

    private fun renderPromptState(){
        findViewById<ImageView>(R.id.snapshot_onboarding_image).setImageResource(R.drawable.ic_snapshot_illustration)

        findViewById<CustomFontTextView>(R.id.snapshot_onboarding_later_button).setOnClickListener{
            snapshotOnboardingActivityViewModel.clickMaybeLaterButton()
        }

        findViewById<CustomFontTextView>(R.id.snapshot_onboarding_enable_button).setOnClickListener{
            snapshotOnboardingActivityViewModel.clickEnableSnapshotButton()
        }

        findViewById<CustomFontTextView>(R.id.snapshot_onboarding_title).apply {
            text = getString(R.string.snapshot_onboarding_prompt_title)
        }

        findViewById<CustomFontTextView>(R.id.snapshot_onboarding_body).apply {
            text = getString(R.string.snapshot_onboarding_prompt_body)
        }

        findViewById<CustomFontTextView>(R.id.snapshot_onboarding_secondary_text).apply {
            text = getString(R.string.snapshot_onboarding_prompt_secondary_text)
        }
    }

    private fun renderConfirmationState(){
        val snapshotOnboardingImageView = findViewById<ImageView>(R.id.snapshot_onboarding_image)
        // Each swap runs inside the block given to fadeAndChange, and the view is looked up again
        // by id there.
        snapshotOnboardingImageView.fadeAndChange {
            findViewById<ImageView>(R.id.snapshot_onboarding_image).setImageResource(R.drawable.ic_onboarding_check)
        }

        val titleView = findViewById<CustomFontTextView>(R.id.snapshot_onboarding_title)
        titleView.fadeAndChange {
            findViewById<CustomFontTextView>(R.id.snapshot_onboarding_title).apply {
                text = getString(R.string.snapshot_onboarding_confirmation_title)
            }
        }

        val bodyView = findViewById<CustomFontTextView>(R.id.snapshot_onboarding_body)
        bodyView.fadeAndChange {
            findViewById<CustomFontTextView>(R.id.snapshot_onboarding_body).apply {
                text = getString(R.string.snapshot_onboarding_confirmation_body)
            }
        }

        val secondaryTextView = findViewById<CustomFontTextView>(R.id.snapshot_onboarding_secondary_text)
        secondaryTextView.fadeAndChange {
            findViewById<CustomFontTextView>(R.id.snapshot_onboarding_secondary_text).apply {
                text = getString(R.string.snapshot_onboarding_confirmation_secondary_text)
            }
        }

        // Only the alpha changes over 200 ms; the button stays in the layout and keeps the
        // listener set in the prompt state.
        with(findViewById<CustomFontTextView>(R.id.snapshot_onboarding_later_button)){
            animate().alpha(0f).setDuration(200)
        }

        val okButton = findViewById<CustomFontTextView>(R.id.snapshot_onboarding_enable_button)
        // Replaces both the text and the click listener, so after confirmation this same button
        // calls clickOkButton instead of clickEnableSnapshotButton.
        okButton.fadeAndChange {
            with(findViewById<CustomFontTextView>(R.id.snapshot_onboarding_enable_button)){
                text = getString(R.string.snapshot_onboarding_confirmation_button_ok)
                setOnClickListener{
                    snapshotOnboardingActivityViewModel.clickOkButton()
                }
            }
        }
    }
}
