/*
 * Wraps a required CufxBillPaymentMessage, the filter-carrying type, as the request body.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxBillPaymentOccurrenceRequest(
        val billPaymentOccurrenceMessage: CufxBillPaymentMessage
)
