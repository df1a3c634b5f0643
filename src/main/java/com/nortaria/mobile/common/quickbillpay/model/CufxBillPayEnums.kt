/*
 * Wire-format enums for Gson. Each @SerializedName gives the exact JSON string that a constant
 * reads from and writes as, so the Kotlin names can change but the annotation strings must match
 * the server. None of these enums has an UNKNOWN entry. Under Gson, a JSON string that matches no
 * annotated name deserializes to null, so a field of these types can be null even when the server
 * sent a value. The payee address, email and phone types have no counterpart among the model enums
 * in BillPayEnums.
 */
package com.nortaria.mobile.common.quickbillpay.model

import com.google.gson.annotations.SerializedName

/**
 * Names containing spaces, such as "Standard Check", are the strings the Afx payload uses. The
 * entries line up with PaymentMethodDisplayNameModel.
 */
enum class AfxPaymentMethodDisplayName {
    @SerializedName("Standard Check") STANDARD_CHECK,
    @SerializedName("Electronic") ELECTRONIC,
    @SerializedName("Expedited Check") EXPEDITED_CHECK,
    @SerializedName("Rush Electronic") RUSH_ELECTRONIC,
    @SerializedName("Card") CARD,
    @SerializedName("Email") EMAIL,
    @SerializedName("SMS") SMS,
    @SerializedName("Second Day") SECOND_DAY,
    @SerializedName("Overnight") OVERNIGHT
}

/**
 * Only two cases, so a payload naming any other model reads as null here; CalendarPaymentModel
 * adds UNKNOWN on the app side.
 */
enum class AfxCalendarPaymentModel {
    @SerializedName("DeliverBy") DELIVER_BY,
    @SerializedName("SendOn") SEND_ON
}

/**
 * Uses CancelRequestedByPaymentProvider, where the occurrence status below uses
 * CancelRequestedByProcessor; the two are separate wire names.
 */
enum class CufxRecurringStatus {
    @SerializedName("Requested") REQUESTED,
    @SerializedName("Active") ACTIVE,
    @SerializedName("CancelRequestedByParty") CANCEL_REQUESTED_BY_PARTY,
    @SerializedName("CancelRequestedByFinancialInstitution") CANCEL_REQUESTED_BY_FINANCIAL_INSTITUTION,
    @SerializedName("CancelRequestedByPaymentProvider") CANCEL_REQUESTED_BY_PAYMENT_PROVIDER,
    @SerializedName("Cancelled") CANCELLED,
    @SerializedName("Completed") COMPLETED,
    @SerializedName("Suspended") SUSPENDED
}

/**
 * Thirteen frequencies; RecurringFrequencyModel repeats them and adds UNKNOWN.
 */
enum class CufxRecurringFrequency {
    @SerializedName("OneTime") ONE_TIME,
    @SerializedName("AtMaturity") AT_MATURITY,
    @SerializedName("PerUse") PER_USE,
    @SerializedName("Hourly") HOURLY,
    @SerializedName("Daily") DAILY,
    @SerializedName("Weekly") WEEKLY,
    @SerializedName("Biweekly") BIWEEKLY,
    @SerializedName("Monthly") MONTHLY,
    @SerializedName("SemiMonthly") SEMI_MONTHLY,
    @SerializedName("Quarterly") QUARTERLY,
    @SerializedName("SemiAnnually") SEMI_ANNUALLY,
    @SerializedName("Annually") ANNUALLY,
    @SerializedName("Other") OTHER
}

enum class CufxBillPaymentOccurrenceStatus {
    @SerializedName("Scheduled") SCHEDULED,
    @SerializedName("InProcess") IN_PROCESS,
    @SerializedName("CancelRequestedByParty") CANCEL_REQUESTED_BY_PARTY,
    @SerializedName("CancelRequestedByFinancialInstitution") CANCEL_REQUESTED_BY_FINANCIAL_INSTITUTION,
    @SerializedName("CancelRequestedByProcessor") CANCEL_REQUESTED_BY_PROCESSOR,
    @SerializedName("Cancelled") CANCELLED,
    @SerializedName("Sent") SENT,
    @SerializedName("Completed") COMPLETED,
    @SerializedName("Declined") DECLINED,
    @SerializedName("FundsOutbound") FUNDS_OUTBOUND,
    @SerializedName("FundsCleared") FUNDS_CLEARED,
    @SerializedName("Held") HELD,
    @SerializedName("InsufficientFunds") INSUFFICIENT_FUNDS,
    @SerializedName("Suspended") SUSPENDED,
    @SerializedName("Returned") RETURNED
}

enum class CufxBillPaymentFundsWithdrawalType {
    @SerializedName("WhenCleared") WHEN_CLEARED,
    @SerializedName("WhenRequested") WHEN_REQUESTED
}

enum class CufxPayeeStatus {
    @SerializedName("Active") ACTIVE,
    @SerializedName("Inactive") INACTIVE,
    @SerializedName("Deleted") DELETED,
    @SerializedName("Invalid") INVALID
}

enum class CufxPartyType {
    @SerializedName("Estate") ESTATE,
    @SerializedName("Individual") INDIVIDUAL,
    @SerializedName("Organization") ORGANIZATION,
    @SerializedName("Trust") TRUST
}

enum class CufxContactType {
    @SerializedName("Address") ADDRESS,
    @SerializedName("Email") EMAIL,
    @SerializedName("InstantMessaging") INSTANT_MESSAGING,
    @SerializedName("Phone") PHONE,
    @SerializedName("Social") SOCIAL,
    @SerializedName("Website") WEBSITE,
    @SerializedName("Other") OTHER
}

/**
 * Broader than CufxPayeePhoneType, which has no Fax or Pager and so reads those strings as null.
 */
enum class CufxPhoneType {
    @SerializedName("Fax") FAX,
    @SerializedName("Home") HOME,
    @SerializedName("Mobile") MOBILE,
    @SerializedName("Work") WORK,
    @SerializedName("Pager") PAGER,
    @SerializedName("Other") OTHER
}

enum class CufxEmailType {
    @SerializedName("Home") HOME,
    @SerializedName("Work") WORK,
    @SerializedName("Other") OTHER
}

/**
 * Carries the same three names as CufxEmailType and CufxPayeeEmailType but is a separate type, so
 * values only move between them through explicit mapping.
 */
enum class CufxPayeeAddressType { @SerializedName("Home") HOME, @SerializedName("Work") WORK, @SerializedName("Other") OTHER }

enum class CufxPayeeEmailType { @SerializedName("Home") HOME, @SerializedName("Work") WORK, @SerializedName("Other") OTHER }

enum class CufxPayeePhoneType { @SerializedName("Home") HOME, @SerializedName("Work") WORK, @SerializedName("Mobile") MOBILE, @SerializedName("Other") OTHER }
