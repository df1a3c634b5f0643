/*
 * Wraps one non-null party message, which in turn holds the filter and context.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxPartyRequest (
    val partyMessage: CufxPartyMessage
)
