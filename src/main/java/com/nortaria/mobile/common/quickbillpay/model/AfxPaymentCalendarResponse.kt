/*
 * Holds a payment calendar's expiry, its payment methods, its payment model and its dated entries,
 * and every field may be null.
 */
package com.nortaria.mobile.common.quickbillpay.model

import java.util.Date

data class AfxPaymentCalendarResponse(
    val calendarExpiration: Date?,
    val paymentMethods: List<AfxPaymentMethod>?,
    val paymentModel: AfxCalendarPaymentModel?,
    val calendar: List<AfxPaymentCalendarDate>?
)
