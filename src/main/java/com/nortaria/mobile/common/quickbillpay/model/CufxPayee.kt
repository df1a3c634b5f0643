/*
 * Holds one bill-pay payee as an immutable record, grouping its identity, contact details, ACH
 * routing data, e-bill flags, timestamps, status and free-form key/value extras.
 */
package com.nortaria.mobile.common.quickbillpay.model

import java.util.Date

/**
 * Every property is nullable and none has a default, so each constructor call must pass all of
 * them, even as null. Generated equals and copy() cover every property, and copy() reuses the same
 * mutable Date objects rather than cloning them.
 */
data class CufxPayee(
    val billPayeeId: String?,
    val billPayeeGlobalId: String?,
    val payeeName: String?,
    val payeeAddress: CufxPayeeAddress?,
    val payeePhone: CufxPayeePhone?,
    val payeeEmail: CufxPayeeEmail?,
    val processorName: String?,
    val payeeACHRoutingNumber: String?,
    val payeeACHAccountNumber: String?,
    val isElectronic: Boolean?,
    val isEBillProvider: Boolean?,
    val isEBillEnrolled: Boolean?,
    val addedDateTime: Date?,
    val addedDateTimeSpecified: Boolean?,
    val updatedDateTime: Date?,
    val updatedDateTimeSpecified: Boolean?,
    val minimumDaysToPay: Int?,
    val partyId: String?,
    val relationshipId: String?,
    val accountId: String?,
    val userDefinedName: String?,
    val payeeAccountNumber: String?,
    val accountHolderName: String?,
    val payeeCategory: String?,
    val payeeStatus: CufxPayeeStatus?,
    val payeeStatusSpecified: Boolean?,
    val defaultPaymentFromAccountId: String?,
    val customData: List<CufxBillPayValuePair>?
)
