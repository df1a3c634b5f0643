/*
 * Hosts the digital ID verification bottom sheet and closes itself when it is not needed. onCreate
 * reads the payload from the launching intent. It reuses a sheet fragment already registered under
 * its tag, or creates one with the payload's requestId, and shows it only if it is not yet added.
 * With no payload, or once the activity is paused, it finishes.
 */
package com.nortaria.android.digitalid.verification

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.nortaria.mobile.common.activity.BaseOrbActivity
import com.nortaria.mobile.common.message.getPayloadFromIntent

class DigitalIdVerificationActivity : BaseOrbActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The portrait lock is set only below API 26, so newer devices keep whatever orientation
        // is declared elsewhere.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val activityDataExtra = getPayloadFromIntent(intent)
        if (activityDataExtra != null) {
            // Looking up by tag first reuses a fragment the fragment manager restored after
            // recreation, so a second sheet is not stacked on top.
            val fragment =
                supportFragmentManager.findFragmentByTag(
                    DigitalIdVerificationFragment.DIGITAL_ID_VERIFICATION_BOTTOM_SHEET_FRAGMENT
                ) as?
                    DigitalIdVerificationFragment
                    ?: DigitalIdVerificationFragment.newInstance(requestId = activityDataExtra.requestId)
            if (!fragment.isAdded) {
                fragment.show(
                    supportFragmentManager,
                    DigitalIdVerificationFragment.DIGITAL_ID_VERIFICATION_BOTTOM_SHEET_FRAGMENT
                )
            }
        } else {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()

        // Close the activity as soon as it leaves the foreground.
        finish()
    }
}
