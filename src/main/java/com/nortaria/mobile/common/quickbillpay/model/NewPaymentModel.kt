/*
 * Holds a bill payment being set up, with mutable amount, memo, method and date, and toApiModel
 * maps it into a CufxBillPaymentOccurrence for the API.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class NewPaymentModel(
    var calendarPayementModel: CalendarPaymentModel? = null,
    val billPayeeId: String,
    val occurrenceFromAccountId: String,
    var occurrenceAmount: MoneyModel?,
    var occurrenceMemo: String = "",
    var billId: String? = null,
    var paymentMethod: PaymentMethodModel? = null,
    var paymentDate: PaymentCalendarDateModel? = null,
    var stepUpCode: String? = null,
) {
    fun toApiModel() =
        CufxBillPaymentOccurrence(
            billPayeeId = billPayeeId,
            billId = billId,
            deliverBy = if (this.calendarPayementModel == CalendarPaymentModel.DELIVER_BY) {
                paymentDate?.deliverBy
            } else {
                paymentDate?.sendOn
            },
            occurrenceAmount = occurrenceAmount?.toApiModel(),
            occurrenceFromAccountId = occurrenceFromAccountId,
            // an empty memo is sent as no memo
            occurrenceMemo = occurrenceMemo.ifEmpty { null },
            paymentAttributes = paymentMethod?.let {
                // A chosen payment method becomes one paymentMethodId pair; with no method the
                // attributes are null rather than an empty list.
                listOf(
                    CufxBillPayValuePair(
                        name = "paymentMethodId",
                        value = it.id.toString(),
                    ),
                )
            },
        )
}
