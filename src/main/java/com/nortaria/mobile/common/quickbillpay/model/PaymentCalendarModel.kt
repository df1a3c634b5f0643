/*
 * Bundles the list of available payment methods with a single calendar payment model in one
 * immutable value.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class PaymentCalendarModel(
  val paymentMethods: List<PaymentMethodModel>,
  val paymentModel: CalendarPaymentModel
)
