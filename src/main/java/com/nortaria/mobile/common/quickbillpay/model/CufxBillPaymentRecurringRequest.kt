/*
 * Wraps one recurring bill payment message as the request's single field.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxBillPaymentRecurringRequest(
    val billPaymentRecurringMessage: CufxBillPaymentMessage
)
