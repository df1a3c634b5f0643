/*
 * Pairs a send-on date with its deliver-by date and a payment method id.
 */
package com.nortaria.mobile.common.quickbillpay.model

import java.util.Date

data class AfxPaymentCalendarDate(
    val sendOn: Date?,
    val deliverBy: Date?,
    val paymentMethodId: Int?
)
