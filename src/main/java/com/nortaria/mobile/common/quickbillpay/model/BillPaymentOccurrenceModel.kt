/*
 * Describes one bill payment occurrence, giving its amount and estimated process date to the
 * BillPaymentModel base while the expected debit date stays only here.
 */
package com.nortaria.mobile.common.quickbillpay.model

import java.util.Date

data class BillPaymentOccurrenceModel(
    val billPayeeId: String,
    val billId: String,
    val occurrenceId: String,
    val occurrenceAmount: MoneyModel?,
    val occurrenceStatus: BillPaymentOccurrenceStatusModel,
    val expectedDebitDateTime: Date?,
    val fundsWithdrawalType: BillPaymentFundsWithdrawalTypeModel,
    val estimatedProcessDateTime: Date?
) : BillPaymentModel(occurrenceAmount, estimatedProcessDateTime)
