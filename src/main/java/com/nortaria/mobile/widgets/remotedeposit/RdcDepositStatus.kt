/*
 * Enumerates the outcome categories a remote deposit status can take.
 */
package com.nortaria.mobile.widgets.remotedeposit

public enum class RdcDepositStatus {
    ExceedsDepositLimit,
    DeclinedEligibility,
    DeclinedImageValidationIssue,
    DuplicateItem,
    InvalidReferenceId,
    Unknown
}
