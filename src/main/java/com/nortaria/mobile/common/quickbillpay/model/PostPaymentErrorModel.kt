/*
 * Groups three string codes with a StepUpMessageModel, whose isError decides whether the message
 * counts as a failure.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class PostPaymentErrorModel(
  val code: String,
  val type: String,
  val subCode: String,
  val message: StepUpMessageModel
)
