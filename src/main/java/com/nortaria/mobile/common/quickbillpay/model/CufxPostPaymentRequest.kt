package com.nortaria.mobile.common.quickbillpay.model

/* Pay Bill Request */
data class CufxPostPaymentRequest(
    val billPaymentOccurrenceMessage: CufxBillPaymentOccurrenceMessage,
)
