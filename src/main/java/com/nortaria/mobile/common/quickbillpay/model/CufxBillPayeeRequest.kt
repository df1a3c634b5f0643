/*
 * Wraps one required payee message as a request body.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxBillPayeeRequest(
        val billPayeeMessage: CufxBillPayeeMessage
)
