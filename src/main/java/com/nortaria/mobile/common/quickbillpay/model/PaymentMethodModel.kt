/*
 * Describes one payment method by id, display name, optional fee and calendar dates; a null fee
 * means no fee value was given.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class PaymentMethodModel(
  val id: Int,
  val displayName: PaymentMethodDisplayNameModel,
  val fee: Double?,
  val calendarDates: List<PaymentCalendarDateModel>)
