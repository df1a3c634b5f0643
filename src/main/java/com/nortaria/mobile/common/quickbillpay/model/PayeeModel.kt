/*
 * Holds one payee: fixed identifying and eBill fields, four mutable payment and bill lists, and
 * five nullable slots that start null and are assigned after construction.
 */
package com.nortaria.mobile.common.quickbillpay.model

/**
 * Each instance gets its own empty lists; equals and hashCode include lists and vars, so they
 * shift when these change.
 */
data class PayeeModel(
    val billPayeeId: String,
    val payeeName: String,
    val accountId: String,
    val isElectronic: Boolean,
    val isEBillProvider: Boolean,
    val isEBillEnrolled: Boolean,
    val minimumDaysToPay: Int,
    val userDefinedName: String,
    val payeeCategory: String,
    val payeeStatus: PayeeStatusModel,
    val paymentOccurrences: MutableList<BillPaymentOccurrenceModel> = mutableListOf(),
    val recurringPayments: MutableList<BillPaymentRecurringModel> = mutableListOf(),
    val bills: MutableList<BillModel> = mutableListOf(),
    val oneTimePayments: MutableList<BillPaymentModel> = mutableListOf(),
    var recurringPayment: BillPaymentRecurringModel? = null,
    var paymentDue: BillModel? = null,
    var mostRecentPayment: BillPaymentModel? = null,
    var paymentCalendar: PaymentCalendarModel? = null,
    var newPayment: NewPaymentModel? = null
)
