package com.nortaria.mobile.common.settings.snapshot

/**
 * Whether the snapshot is shown before log in. The names are stored by SnapshotSettingsRepo.
 */
enum class SnapshotEnabledState {
    Enabled,
    Disabled
}
