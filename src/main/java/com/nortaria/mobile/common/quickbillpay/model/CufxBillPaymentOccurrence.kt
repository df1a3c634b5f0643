package com.nortaria.mobile.common.quickbillpay.model

/**
 * Every property is nullable and defaults to null, so an occurrence can be built from any subset
 * of fields, and null stays distinct from false, zero or an empty list. Each "Specified" Boolean
 * sits beside the value field of the same name, but the class never keeps the two in step. A date
 * can be set while its flag is null or false, and the flag can be true while the date is null.
 * Code that reads one should check the other as well. nsfCount is held as a String, so it must be
 * parsed before any arithmetic and may not parse at all. As a data class, equals, hashCode and
 * copy cover all of these properties, including customData.
 */
data class CufxBillPaymentOccurrence(val billPayeeId: String? = null, // Description: Bill Payee Identifier   RefersTo: Bill Payee
                                val billId: String? = null, // Description: Bill Identifier   RefersTo: Bill
                                val expectedDebitDateTime: java.util.Date? = null, // Description: The date/time a debit is expected for this occurence.
                                val expectedDebitDateTimeSpecified: Boolean? = null, 
                                val paymentClearedDateTime: java.util.Date? = null, 
                                val paymentClearedDateTimeSpecified: Boolean? = null, 
                                val isStopRequested: Boolean? = null, // Description: Has a stop request been requested.
                                val isStopRequestedSpecified: Boolean? = null, 
                                val checkStoppedDate: java.util.Date? = null, // Description: Date a check was stopped.
                                val checkStoppedDateSpecified: Boolean? = null, 
                                val nsfCount: String? = null, // Description: Count of times a NSF was returned for the check.
                                val checkNumber: String? = null, // Description: Check Number for Paper Checks
                                val occurrenceId: String? = null, // Description: Identifier of this occurrence
                                val recurringId: String? = null, // Description: Identifier of the recurring payment
                                val occurrenceAmount: CufxMoney? = null, // Description: Amount of the payment occurrence
                                val occurrenceFromAccountId: String? = null, // Description: AccountId from which the payment is drawn    RefersTo: Account
                                val occurrenceToAccountId: String? = null, // Description: AccountId to which the payment will be posted   RefersTo: Account
                                val occurrenceStatus: CufxBillPaymentOccurrenceStatus? = null, 
                                val occurrenceStatusSpecified: Boolean? = null, 
                                val fundsWithdrawalType: CufxBillPaymentFundsWithdrawalType? = null, 
                                val fundsWithdrawalTypeSpecified: Boolean? = null, 
                                val occurrenceMemo: String? = null, // Description: User entered memo attached to this occurrence.
                                val estimatedProcessDateTime: java.util.Date? = null, // Description: The estimated date/time that the processor will start to process this occurrence.
                                val estimatedProcessDateTimeSpecified: Boolean? = null, 
                                val createdDateTime: java.util.Date? = null, // Description: Date the occurrence was created
                                val createdDateTimeSpecified: Boolean? = null, 
                                val processingStartedDateTime: java.util.Date? = null, // Description: The date/time that the processor started to process this occurrence.
                                val processingStartedDateTimeSpecified: Boolean? = null, 
                                val processedDateTime: java.util.Date? = null, // Description: Date the occurrence was processed.
                                val processedDateTimeSpecified: Boolean? = null, 
                                val completedDateTime: java.util.Date? = null, // Description: The date/time that processing of this payment occurrence is complete.
                                val completedDateTimeSpecified: Boolean? = null, 
                                val lastUpdatedDateTime: java.util.Date? = null, // Description: The date/time of the most recent update to this occurrence.
                                val lastUpdatedDateTimeSpecified: Boolean? = null, 
                                val occurrenceConfirmationCode: String? = null, 
                                val queuedForPosting: Boolean? = null, 
                                val queuedForPostingSpecified: Boolean? = null, 
                                val note: String? = null, 
                                val batchId: String? = null, // Description: The identifier of the batch in which the bill payment occurrence was included.
                                val customData: List<CufxBillPayValuePair>? = null,
                                val deliverBy: java.util.Date? = null, // Description: The date the payment is sent on or delivered by, as the payee's calendar model says
                                val paymentAttributes: List<CufxBillPayValuePair>? = null)
