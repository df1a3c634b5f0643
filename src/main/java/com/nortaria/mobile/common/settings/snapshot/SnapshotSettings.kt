/*
 * Value holder for persisted snapshot state, enabled account IDs and account count.
 */
package com.nortaria.mobile.common.settings.snapshot

data class SnapshotSettings(
    val enabledAccountIds: List<String>,
    val snapshotEnabledState: SnapshotEnabledState,
    val numberOfAccounts: Int
)
