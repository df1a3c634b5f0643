/*
 * Groups four nullable strings for an error: code, type, subcode and message.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxPostPaymentErrorResponse(
    val code: String?,
    val type: String?,
    val subCode: String?,
    val message: String?
)
