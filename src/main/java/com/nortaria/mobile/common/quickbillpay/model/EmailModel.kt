/*
 * Pairs an email type with an address; neither field accepts null.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class EmailModel(
  val type: EmailTypeModel,
  val address: String,
)
