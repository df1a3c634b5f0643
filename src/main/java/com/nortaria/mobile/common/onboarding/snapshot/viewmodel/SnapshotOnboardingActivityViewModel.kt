package com.nortaria.mobile.common.onboarding.snapshot.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.nortaria.mobile.common.settings.snapshot.SnapshotEnabledState
import com.nortaria.mobile.common.settings.snapshot.SnapshotSettingsRepo
import com.nortaria.mobile.common.util.SharedPreferencesHelper
import com.nortaria.mobile.common.util.SingleLiveEvent
import com.nortaria.mobile.orb.MainApplication
import javax.inject.Inject

/**
 * The snapshot opt-in after log in: the prompt, then "maybe later" (closes) or "turn on" (enables
 * the snapshot and shows the confirmation, whose OK closes). Either way the prompt counts as
 * viewed.
 */
class SnapshotOnboardingActivityViewModel(private val app: Application) : AndroidViewModel(app) {
    @Inject
    lateinit var snapshotSettingsRepo: SnapshotSettingsRepo

    val snapshotOnboardingActivityUIState = MutableLiveData<SnapshotOnboardingActivityUIState>(SnapshotOnboardingActivityUIState.Prompt)
    val dismissAction = SingleLiveEvent<Unit>()

    init {
        (app as MainApplication).component.inject(this)
        SharedPreferencesHelper.addPreference(app, SharedPreferencesHelper.KEY_SNAPSHOT_ONBOARDING_VIEWED, true)
    }

    fun clickMaybeLaterButton() {
        dismissAction.value = Unit
    }

    fun clickEnableSnapshotButton() {
        val settings = snapshotSettingsRepo.getSnapshotSettings(app)
        snapshotSettingsRepo.setSnapshotSettings(app, settings.copy(snapshotEnabledState = SnapshotEnabledState.Enabled))
        snapshotOnboardingActivityUIState.value = SnapshotOnboardingActivityUIState.Confirmation
    }

    fun clickOkButton() {
        dismissAction.value = Unit
    }
}
