/*
 * Carries one bill message as the only field of a bill request.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxBillRequest(
    val billMessage: CufxBillMessage
)
