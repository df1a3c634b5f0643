/*
 * App-side enums and a payment value for bill pay, kept apart from the server's wire names. Every
 * enum here except PaymentMethodDisplayNameModel ends in UNKNOWN. Its Cufx or Afx counterpart in
 * CufxBillPayEnums has no such entry, so UNKNOWN gives the app a value to hold for a case the wire
 * enum cannot name. PaymentMethodDisplayNameModel instead ties each payment method to the string
 * resource that is shown for it.
 */
package com.nortaria.mobile.common.quickbillpay.model

import androidx.annotation.StringRes
import com.nortaria.mobile.orb.R
import java.util.Date

/**
 * A payment's amount and the date that places it (scheduled, processed or completed).
 */
open class BillPaymentModel(val amount: MoneyModel?, val date: Date?)

enum class CalendarPaymentModel { DELIVER_BY, SEND_ON, UNKNOWN }

/**
 * stringResId is a resource id, turned into text through a Context's getString. Its nine entries
 * match AfxPaymentMethodDisplayName one for one.
 */
enum class PaymentMethodDisplayNameModel(@StringRes val stringResId: Int) {
    STANDARD_CHECK(R.string.payment_method_standard_check),
    ELECTRONIC(R.string.payment_method_electronic),
    EXPEDITED_CHECK(R.string.payment_method_expedited_check),
    RUSH_ELECTRONIC(R.string.payment_method_rush_electronic),
    CARD(R.string.payment_method_card),
    EMAIL(R.string.payment_method_email),
    SMS(R.string.payment_method_sms),
    SECOND_DAY(R.string.payment_method_second_day),
    OVERNIGHT(R.string.payment_method_overnight)
}

enum class RecurringStatusModel {
    REQUESTED, ACTIVE, CANCEL_REQUESTED_BY_PARTY, CANCEL_REQUESTED_BY_FINANCIAL_INSTITUTION,
    CANCEL_REQUESTED_BY_PAYMENT_PROVIDER, CANCELLED, COMPLETED, SUSPENDED, UNKNOWN
}

enum class RecurringFrequencyModel {
    ONE_TIME, AT_MATURITY, PER_USE, HOURLY, DAILY, WEEKLY, BIWEEKLY, MONTHLY, SEMI_MONTHLY,
    QUARTERLY, SEMI_ANNUALLY, ANNUALLY, OTHER, UNKNOWN
}

/**
 * The third cancel request here is named BY_PROCESSOR, while RecurringStatusModel names it
 * BY_PAYMENT_PROVIDER; each follows its own wire enum in CufxBillPayEnums.
 */
enum class BillPaymentOccurrenceStatusModel {
    SCHEDULED, IN_PROCESS, CANCEL_REQUESTED_BY_PARTY, CANCEL_REQUESTED_BY_FINANCIAL_INSTITUTION,
    CANCEL_REQUESTED_BY_PROCESSOR, CANCELLED, SENT, COMPLETED, DECLINED, FUNDS_OUTBOUND,
    FUNDS_CLEARED, HELD, INSUFFICIENT_FUNDS, SUSPENDED, RETURNED, UNKNOWN
}

enum class BillPaymentFundsWithdrawalTypeModel { WHEN_CLEARED, WHEN_REQUESTED, UNKNOWN }

enum class PayeeStatusModel { ACTIVE, INACTIVE, DELETED, INVALID, UNKNOWN }

enum class PartyTypeModel { ESTATE, INDIVIDUAL, ORGANIZATION, TRUST, UNKNOWN }

enum class ContactTypeModel { ADDRESS, EMAIL, INSTANT_MESSAGING, PHONE, SOCIAL, WEBSITE, OTHER, UNKNOWN }

enum class PhoneTypeModel { FAX, HOME, MOBILE, WORK, PAGER, OTHER, UNKNOWN }

enum class EmailTypeModel { HOME, WORK, OTHER, UNKNOWN }
