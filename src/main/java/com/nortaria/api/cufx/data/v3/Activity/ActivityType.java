/*
 * Six activity kinds, their constant names kept in mixed case.
 */
package com.nortaria.api.cufx.data.v3.Activity;

public enum ActivityType {
    PaymentDueSoon, PaymentOverdue, TrialDeposit, AchTemplate, Estatement, CreditScore
}
