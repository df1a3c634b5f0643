/*
 * One calendar entry: send-on date, deliver-by date and payment method id, all nullable.
 */
package com.nortaria.mobile.common.quickbillpay.model

import java.util.Date

data class PaymentCalendarDateModel(
    val sendOn: Date?,
    val deliverBy: Date?,
    val paymentMethodId: Int?
)
