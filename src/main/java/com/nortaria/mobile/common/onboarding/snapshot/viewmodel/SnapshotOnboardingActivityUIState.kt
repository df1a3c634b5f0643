/*
 * The two screens of the snapshot opt-in: the prompt, then the confirmation.
 */
package com.nortaria.mobile.common.onboarding.snapshot.viewmodel

sealed class SnapshotOnboardingActivityUIState {
    object Prompt : SnapshotOnboardingActivityUIState()
    object Confirmation : SnapshotOnboardingActivityUIState()
}
