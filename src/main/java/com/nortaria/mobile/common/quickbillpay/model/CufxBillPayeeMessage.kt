/*
 * Pairs a required, non-null message context with a required payee filter.
 */
package com.nortaria.mobile.common.quickbillpay.model

import com.nortaria.api.cufx.data.v3.Activity.MessageContext

data class CufxBillPayeeMessage(
        val messageContext: MessageContext, 
        val billPayeeFilter: CufxBillPayeeFilter)
