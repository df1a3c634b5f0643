/*
 * Carries a required message context and a list of payment occurrences; neither may be null.
 */
package com.nortaria.mobile.common.quickbillpay.model

import com.nortaria.api.cufx.data.v3.Activity.MessageContext

data class CufxBillPaymentOccurrenceMessage(
        val messageContext: MessageContext,
        val billPaymentList: List<CufxBillPaymentOccurrence>
)
