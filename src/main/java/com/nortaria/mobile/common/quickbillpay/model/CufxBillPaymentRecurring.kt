/*
 * Holds one recurring bill payment as an immutable record of nullable properties, each defaulting
 * to null, so callers can build it from any subset of values by naming arguments.
 */
package com.nortaria.mobile.common.quickbillpay.model

import java.util.Date

/**
 * Many values come paired with a Boolean whose name ends in Specified, but nothing here keeps the
 * two in step, so a caller may set either one alone. The payment counts are kept as Strings and
 * are never parsed. Because this is a data class, equality, hashing and copy use every constructor
 * property. Copy is shallow: a copy shares the same Date and List instances as the original.
 */
data class CufxBillPaymentRecurring(
    val billPayeeId: String? = null,
    val nextDebitDateTime : Date? = null,
    val nextDebitDateTimeSpecified : Boolean? = null,
    val recurringId: String? = null,
    val recurringAmount : CufxMoney? = null,
    val recurringFromAccountId : String? = null,
    val recurringToAccountId : String? = null,
    val recurringStatus : CufxRecurringStatus? = null,
    val recurringStatusSpecified : Boolean? = null,
    val recurringMemo : String? = null,
    val isElectronic : Boolean? = null,
    val isElectronicSpecified : Boolean? = null,
    val isOpenEnded : Boolean? = null,
    val isOpenEndedSpecified : Boolean? = null,
    val isCompleted : Boolean? = null,
    val isCompletedSpecified : Boolean? = null,
    val isUserDeleted : Boolean? = null,
    val isUserDeletedSpecified : Boolean? = null,
    val createdByFiUserId : String? = null,
    val frequency : CufxRecurringFrequency? = null,
    val frequencySpecified : Boolean? = null,
    val totalPaymentCount : String? = null,
    val paymentsLeft : String? = null,
    val fundsWithdrawalType : CufxBillPaymentFundsWithdrawalType? = null,
    val fundsWithdrawalTypeSpecified : Boolean? = null,
    val createRequestDateTime : Date? = null,
    val createRequestDateTimeSpecified : Boolean? = null,
    val firstScheduledDateTime : Date? = null,
    val firstScheduledDateTimeSpecified : Boolean? = null,
    val lastModifiedDate : Date? = null,
    val lastModifiedDateSpecified : Boolean? = null,
    val nextScheduledDateTime : Date? = null,
    val nextScheduledDateTimeSpecified : Boolean? = null,
    val scheduledEndDateTime : Date? = null,
    val scheduledEndDateTimeSpecified : Boolean? = null,
    val completedDateTime : Date? = null,
    val completedDateTimeSpecified : Boolean? = null,
    val recurringConfirmationCode : String? = null,
    val recurringOccurrenceIdList : List<String>? = null,
    val customData : List<CufxBillPayValuePair>? = null
)
