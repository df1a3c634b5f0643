/*
 * Shows the onboarding fragment full screen. On creation it sets the delayed system alert flag,
 * limits older devices to portrait, and then puts the tagged onboarding fragment into the content
 * view with a slide-in animation.
 */
package com.nortaria.android.digitalid.onboarding

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.nortaria.iris.R
import com.nortaria.mobile.common.activity.BaseOrbActivity

class DigitalIdOnboardingActivity: BaseOrbActivity() {
    /***********************
     * Lifecycle Callbacks *
     ***********************/
    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so the flag is already set while the base class creates
        // itself.
        setDelaySystemAlert(true)
        super.onCreate(savedInstanceState)

        // Devices below Oreo are locked to portrait.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        (supportFragmentManager.findFragmentByTag(DigitalIdOnboardingFragment.TAG) ?: DigitalIdOnboardingFragment()).also {
            supportFragmentManager.beginTransaction().run {
                // An exit animation of 0 means the replaced content leaves without animation.
                setCustomAnimations(R.anim.iris_bottom_sheet_slide_in, 0)
                replace(android.R.id.content, it, DigitalIdOnboardingFragment.TAG)
                commit()
            }
        }
    }
}
