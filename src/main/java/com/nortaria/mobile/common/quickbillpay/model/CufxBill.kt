/*
 * Holds one bill's data as immutable values: ids linking it to a payee, party, relationship and
 * account, money amounts, dates and custom key-value data. Every property is nullable and defaults
 * to null, so callers name only the fields they have.
 */
package com.nortaria.mobile.common.quickbillpay.model

import java.util.Date

/**
 * Only dueDateTime is a Date; the sent, early-payment and updated times stay strings. Each time
 * has a nullable Boolean with the same name plus Specified.
 */
data class CufxBill(
  val billId: String? = null,
  val billImageArtifactId: CufxArtifactId? = null,
  val eBillUri: String? = null,
  val billFromPayeeId: String? = null,
  val billFromPayeeGlobalId: String? = null,
  val partyId: String? = null,
  val relationshipId: String? = null,
  val accountId: String? = null,
  val isEBill: Boolean? = null,
  val dueAmount: CufxMoney? = null,
  val earlyPaymentAmount: CufxMoney? = null,
  val minimumPaymentAmount: CufxMoney? = null,
  val sentDateTime: String? = null,
  val sentDateTimeSpecified: Boolean? = null,
  val dueDateTime: Date? = null,
  val dueDateTimeSpecified: Boolean? = null,
  val earlyPaymentDateTime: String? = null,
  val earlyPaymentDateTimeSpecified: Boolean? = null,
  val lateFee: CufxMoney? = null,
  val updatedDateTime: String? = null,
  val updatedDateTimeSpecified: Boolean? = null,
  val customData: List<CufxBillPayValuePair>? = null
)
