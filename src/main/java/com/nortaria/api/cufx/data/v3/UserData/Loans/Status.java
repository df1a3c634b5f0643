/*
 * Maps deposit statuses to their wire text and back through fromValue.
 */
package com.nortaria.api.cufx.data.v3.UserData.Loans;

/**
 * A deposit's status. Any unknown or empty value reads as UNKNOWN.
 */
public enum Status {
    EXCEEDS_DEPOSIT_LIMIT("ExceedsDepositLimit"),
    APPROVED("Approved"),
    UNDER_REVIEW("UnderReview"),
    DECLINED_ELIGIBILITY("DeclinedEligibility"),
    DECLINED_IMAGE_VALIDATION_ISSUE("DeclinedImageValidationIssue"),
    DUPLICATE_ITEM("DuplicateItem"),
    INVALID_REFERENCE_ID("InvalidReferenceId"),
    PENDING_REVIEW("PendingReview"),
    SUSPENDED("Suspended"),
    UNKNOWN("Unknown");

    /**
     * The wire spelling, e.g. UNDER_REVIEW is "UnderReview".
     */
    private final String value;

    Status(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static Status fromValue(String v) {
        for (Status s : values()) {
            // Exact, case-sensitive match over all ten constants: "approved" finds nothing, and
            // equals(null) is false, so both end at UNKNOWN.
            if (s.value.equals(v)) {
                return s;
            }
        }
        return UNKNOWN;
    }
}
