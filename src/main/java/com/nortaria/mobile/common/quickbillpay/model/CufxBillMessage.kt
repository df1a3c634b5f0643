/*
 * Pairs a message context with an optional bill filter; both default to null.
 */
package com.nortaria.mobile.common.quickbillpay.model

import com.nortaria.api.cufx.data.v3.Activity.MessageContext

data class CufxBillMessage(
        val messageContext: MessageContext? = null,
        val billPaymentFilter: CufxBillFilter? = null
)
