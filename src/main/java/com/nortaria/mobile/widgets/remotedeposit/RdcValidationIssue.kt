/*
 * Enumerates the reasons a deposited check can be flagged. These cover image problems such as
 * skew, brightness, size and noise, and unreadable fields such as date, payee, signature and MICR.
 * They also cover account, user and limit problems, plus Unknown.
 */
package com.nortaria.mobile.widgets.remotedeposit

public enum class RdcValidationIssue {
    CARMismatchFailed,
    FoldedCorners,
    ExcessSkew,
    TooDark,
    TooLight,
    BelowMinSize,
    AboveMaxSize,
    UndersizedImage,
    OversizedImage,
    SpotNoise,
    DateUsability,
    PayeeUsability,
    SignatureUsability,
    PayorUsability,
    MICRUsability,
    ImageFormat,
    EndorsementUsability,
    Missing,
    AmountMismatch,
    ImageQuality,
    AlreadyProcessed,
    TooRisky,
    LimitExceeded,
    InvalidUser,
    UserRegistrationPending,
    InvalidAccount,
    EndorsementNotRestrictive,
    Unknown
}
