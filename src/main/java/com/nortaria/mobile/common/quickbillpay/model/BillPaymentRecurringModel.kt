package com.nortaria.mobile.common.quickbillpay.model

import java.util.Date

/**
 * A completed series without completedDateTime gives the base class a null date and never falls
 * back to nextScheduledDateTime.
 */
data class BillPaymentRecurringModel(
    val billPayeeId: String,
    val recurringId: String,
    val recurringAmount: MoneyModel?,
    val recurringStatus: RecurringStatusModel,
    val frequency: RecurringFrequencyModel,
    val nextScheduledDateTime: Date?,
    val completedDateTime: Date?
) : BillPaymentModel(
    recurringAmount,
    // Completed series are dated by completion, others by their next scheduled run
    if (recurringStatus == RecurringStatusModel.COMPLETED) completedDateTime else nextScheduledDateTime
)
