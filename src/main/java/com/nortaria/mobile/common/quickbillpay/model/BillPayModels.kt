/*
 * Converts the Afx and Cufx response types into the bill-pay model types, and adds two display
 * helpers: a payee sort key and a currency string. Most mappers replace null fields with an empty
 * string, false, zero, an empty list or an UNKNOWN-style entry, while amounts, dates and some
 * flags stay nullable. Enum mappers with a nullable receiver fall back through else, while the
 * others list every source entry with no else. The payment-calendar mapper is the only one with
 * logic beyond copying: it groups calendar dates under their payment method, sorts them and drops
 * methods that end up with no dates.
 */
package com.nortaria.mobile.common.quickbillpay.model

import java.text.NumberFormat
import java.util.Date
import java.util.Locale

/**
 * Sort key for payees. A non-empty userDefinedName wins alone; otherwise the payee name is
 * suffixed with the account id, so two payees with the same name still get different keys. For
 * example, "Power Co" with account "123" gives "POWER CO123", while a user name "home" gives
 * "HOME". Uppercasing with Locale.US keeps the key the same whatever the device locale.
 */
val PayeeModel.sortByName: String
    get() = if (userDefinedName.isNotEmpty()) userDefinedName.uppercase(Locale.US)
        else payeeName.uppercase(Locale.US) + accountId

/**
 * A null receiver gives an empty string rather than throwing. Otherwise the value is formatted as
 * US currency, so 1234.5 becomes "$1,234.50".
 */
val MoneyModel?.formattedValue: String
    get() = this?.let {
        NumberFormat.getCurrencyInstance(Locale.US)
                .format(it.value)
    } ?: ""

fun AfxPaymentCalendarDate.toModel(): PaymentCalendarDateModel {
    // Arguments are positional, so their order must match the PaymentCalendarDateModel
    // constructor: sendOn, deliverBy, then paymentMethodId.
    return PaymentCalendarDateModel(sendOn, deliverBy, paymentMethodId)
}

fun AfxPaymentMethod.toModel(
        calendarDates: List<PaymentCalendarDateModel>
): PaymentMethodModel {
    // A null id becomes 0. The calendar mapper filters out null ids before calling this, so only
    // other callers can produce id 0.
    return PaymentMethodModel(id ?: 0, displayName.toModel(), fee, calendarDates)
}

/**
 * Both null and any unlisted entry map to STANDARD_CHECK, so a missing display name is
 * indistinguishable from a real standard check here. That is why the calendar mapper drops methods
 * with a null displayName before mapping.
 */
fun AfxPaymentMethodDisplayName?.toModel(): PaymentMethodDisplayNameModel = when (this) {
    AfxPaymentMethodDisplayName.ELECTRONIC -> PaymentMethodDisplayNameModel.ELECTRONIC
    AfxPaymentMethodDisplayName.EXPEDITED_CHECK -> PaymentMethodDisplayNameModel.EXPEDITED_CHECK
    AfxPaymentMethodDisplayName.RUSH_ELECTRONIC -> PaymentMethodDisplayNameModel.RUSH_ELECTRONIC
    AfxPaymentMethodDisplayName.CARD -> PaymentMethodDisplayNameModel.CARD
    AfxPaymentMethodDisplayName.EMAIL -> PaymentMethodDisplayNameModel.EMAIL
    AfxPaymentMethodDisplayName.SMS -> PaymentMethodDisplayNameModel.SMS
    AfxPaymentMethodDisplayName.SECOND_DAY -> PaymentMethodDisplayNameModel.SECOND_DAY
    AfxPaymentMethodDisplayName.OVERNIGHT -> PaymentMethodDisplayNameModel.OVERNIGHT
    else -> PaymentMethodDisplayNameModel.STANDARD_CHECK
}

/**
 * Null and unlisted entries both become UNKNOWN.
 */
fun AfxCalendarPaymentModel?.toModel(): CalendarPaymentModel = when (this) {
    AfxCalendarPaymentModel.DELIVER_BY -> CalendarPaymentModel.DELIVER_BY
    AfxCalendarPaymentModel.SEND_ON -> CalendarPaymentModel.SEND_ON
    else -> CalendarPaymentModel.UNKNOWN
}

/**
 * Null paymentMethods gives an empty method list, and a null calendar gives each method no dates.
 * Methods lacking an id or displayName are skipped, and each remaining method collects only the
 * calendar entries whose paymentMethodId equals its id. Methods with no matching dates are then
 * removed. For example, methods 1 and 2 with calendar entries only for method 1 yield a model
 * containing just method 1. The sort key is chosen by the raw response paymentModel, and that same
 * value is mapped as the model's second argument.
 */
fun AfxPaymentCalendarResponse.toModel(): PaymentCalendarModel {
    return PaymentCalendarModel(
        paymentMethods?.filter { it.id != null && it.displayName != null }?.map { paymentMethod ->
            paymentMethod.toModel(calendarDates = calendar?.filter {
                // The method id is non-null after the filter above, so calendar entries with a
                // null paymentMethodId never match any method.
                paymentMethod.id == it.paymentMethodId
            }?.map { it.toModel() }?.sortedBy {
                // Sort by the date that matters for the payment model; missing dates go last
                (if (paymentModel == AfxCalendarPaymentModel.DELIVER_BY) it.deliverBy else it.sendOn)
                        ?: Date(Long.MAX_VALUE)
            } ?: listOf())
        }?.filter { it.calendarDates.isNotEmpty() } ?: listOf(), paymentModel.toModel()
    )
}

/**
 * Ids default to "" and the enum fields default to UNKNOWN, but the amount and both dates stay
 * null when absent.
 */
fun CufxBillPaymentRecurring.toModel() : BillPaymentRecurringModel {
    return BillPaymentRecurringModel(
            billPayeeId = billPayeeId ?: "",
            recurringId = recurringId ?: "",
            recurringAmount = recurringAmount?.toModel(),
            recurringStatus = recurringStatus?.toModel() ?: RecurringStatusModel.UNKNOWN,
            frequency = frequency?.toModel() ?: RecurringFrequencyModel.UNKNOWN,
            nextScheduledDateTime = nextScheduledDateTime,
            completedDateTime = completedDateTime
    )
}

/**
 * No else branch: every source entry is listed, so adding an entry to CufxRecurringStatus stops
 * this from compiling until it is mapped.
 */
fun CufxRecurringStatus.toModel() : RecurringStatusModel {
    return when(this) {
        CufxRecurringStatus.REQUESTED -> RecurringStatusModel.REQUESTED
        CufxRecurringStatus.ACTIVE -> RecurringStatusModel.ACTIVE
        CufxRecurringStatus.CANCEL_REQUESTED_BY_PARTY -> RecurringStatusModel.CANCEL_REQUESTED_BY_PARTY
        CufxRecurringStatus.CANCEL_REQUESTED_BY_FINANCIAL_INSTITUTION -> RecurringStatusModel.CANCEL_REQUESTED_BY_FINANCIAL_INSTITUTION
        CufxRecurringStatus.CANCEL_REQUESTED_BY_PAYMENT_PROVIDER -> RecurringStatusModel.CANCEL_REQUESTED_BY_PAYMENT_PROVIDER
        CufxRecurringStatus.CANCELLED -> RecurringStatusModel.CANCELLED
        CufxRecurringStatus.COMPLETED -> RecurringStatusModel.COMPLETED
        CufxRecurringStatus.SUSPENDED -> RecurringStatusModel.SUSPENDED
    }
}

/**
 * Also exhaustive with no else; null handling is left to the caller, which applies ?.toModel()
 * with an UNKNOWN fallback.
 */
fun CufxRecurringFrequency.toModel() : RecurringFrequencyModel {
    return when(this) {
        CufxRecurringFrequency.ONE_TIME -> RecurringFrequencyModel.ONE_TIME
        CufxRecurringFrequency.AT_MATURITY -> RecurringFrequencyModel.AT_MATURITY
        CufxRecurringFrequency.PER_USE -> RecurringFrequencyModel.PER_USE
        CufxRecurringFrequency.HOURLY -> RecurringFrequencyModel.HOURLY
        CufxRecurringFrequency.DAILY -> RecurringFrequencyModel.DAILY
        CufxRecurringFrequency.WEEKLY -> RecurringFrequencyModel.WEEKLY
        CufxRecurringFrequency.BIWEEKLY -> RecurringFrequencyModel.BIWEEKLY
        CufxRecurringFrequency.MONTHLY -> RecurringFrequencyModel.MONTHLY
        CufxRecurringFrequency.SEMI_MONTHLY -> RecurringFrequencyModel.SEMI_MONTHLY
        CufxRecurringFrequency.QUARTERLY -> RecurringFrequencyModel.QUARTERLY
        CufxRecurringFrequency.SEMI_ANNUALLY -> RecurringFrequencyModel.SEMI_ANNUALLY
        CufxRecurringFrequency.ANNUALLY -> RecurringFrequencyModel.ANNUALLY
        CufxRecurringFrequency.OTHER -> RecurringFrequencyModel.OTHER
    }
}

/**
 * Missing ids become "" and a missing isEBill becomes false. Both amounts stay null when absent,
 * and dueDateTime is passed through unchanged.
 */
fun CufxBill.toModel() : BillModel {
    return BillModel(
        billId = billId ?: "",
        billFromPayeeId = billFromPayeeId ?: "",
        dueAmount = dueAmount?.toModel(),
        minimumPaymentAmount = minimumPaymentAmount?.toModel(),
        isEBill = isEBill ?: false,
        dueDateTime = dueDateTime
    )
}

/**
 * Only value is carried over into MoneyModel.
 */
fun CufxMoney.toModel() : MoneyModel {
    return MoneyModel(value = value)
}

/**
 * Same defaulting scheme as the recurring mapper. Ids fall back to "" and status and withdrawal
 * type to their UNKNOWN entries, while the amount and both dates keep their nulls.
 */
fun CufxBillPaymentOccurrence.toModel() : BillPaymentOccurrenceModel {
    return BillPaymentOccurrenceModel(
            billPayeeId = billPayeeId ?: "",
            billId = billId ?: "",
            occurrenceId = occurrenceId ?: "",
            occurrenceAmount = occurrenceAmount?.toModel(),
            occurrenceStatus = occurrenceStatus?.toModel() ?: BillPaymentOccurrenceStatusModel.UNKNOWN,
            expectedDebitDateTime = expectedDebitDateTime,
            fundsWithdrawalType = fundsWithdrawalType?.toModel() ?: BillPaymentFundsWithdrawalTypeModel.UNKNOWN,
            estimatedProcessDateTime = estimatedProcessDateTime
    )
}

/**
 * Exhaustive over all fifteen source statuses; the UNKNOWN entry of the target is reached only
 * through the caller's null fallback.
 */
fun CufxBillPaymentOccurrenceStatus.toModel() : BillPaymentOccurrenceStatusModel {
    return when(this) {
        CufxBillPaymentOccurrenceStatus.SCHEDULED -> BillPaymentOccurrenceStatusModel.SCHEDULED
        CufxBillPaymentOccurrenceStatus.IN_PROCESS -> BillPaymentOccurrenceStatusModel.IN_PROCESS
        CufxBillPaymentOccurrenceStatus.CANCEL_REQUESTED_BY_PARTY -> BillPaymentOccurrenceStatusModel.CANCEL_REQUESTED_BY_PARTY
        CufxBillPaymentOccurrenceStatus.CANCEL_REQUESTED_BY_FINANCIAL_INSTITUTION -> BillPaymentOccurrenceStatusModel.CANCEL_REQUESTED_BY_FINANCIAL_INSTITUTION
        CufxBillPaymentOccurrenceStatus.CANCEL_REQUESTED_BY_PROCESSOR -> BillPaymentOccurrenceStatusModel.CANCEL_REQUESTED_BY_PROCESSOR
        CufxBillPaymentOccurrenceStatus.CANCELLED -> BillPaymentOccurrenceStatusModel.CANCELLED
        CufxBillPaymentOccurrenceStatus.SENT -> BillPaymentOccurrenceStatusModel.SENT
        CufxBillPaymentOccurrenceStatus.COMPLETED -> BillPaymentOccurrenceStatusModel.COMPLETED
        CufxBillPaymentOccurrenceStatus.DECLINED -> BillPaymentOccurrenceStatusModel.DECLINED
        CufxBillPaymentOccurrenceStatus.FUNDS_OUTBOUND -> BillPaymentOccurrenceStatusModel.FUNDS_OUTBOUND
        CufxBillPaymentOccurrenceStatus.FUNDS_CLEARED -> BillPaymentOccurrenceStatusModel.FUNDS_CLEARED
        CufxBillPaymentOccurrenceStatus.HELD -> BillPaymentOccurrenceStatusModel.HELD
        CufxBillPaymentOccurrenceStatus.INSUFFICIENT_FUNDS -> BillPaymentOccurrenceStatusModel.INSUFFICIENT_FUNDS
        CufxBillPaymentOccurrenceStatus.SUSPENDED -> BillPaymentOccurrenceStatusModel.SUSPENDED
        CufxBillPaymentOccurrenceStatus.RETURNED -> BillPaymentOccurrenceStatusModel.RETURNED
    }
}

/**
 * Only the two listed withdrawal types exist on the source side; a null type becomes UNKNOWN in
 * the occurrence mapper.
 */
fun CufxBillPaymentFundsWithdrawalType.toModel() : BillPaymentFundsWithdrawalTypeModel {
    return when(this) {
        CufxBillPaymentFundsWithdrawalType.WHEN_CLEARED -> BillPaymentFundsWithdrawalTypeModel.WHEN_CLEARED
        CufxBillPaymentFundsWithdrawalType.WHEN_REQUESTED -> BillPaymentFundsWithdrawalTypeModel.WHEN_REQUESTED
    }
}

/**
 * A missing userDefinedName becomes "", which makes sortByName fall back to payeeName plus
 * accountId. minimumDaysToPay defaults to 0, and the three flags default to false.
 */
fun CufxPayee.toModel() : PayeeModel {
    return PayeeModel(
        billPayeeId = billPayeeId ?: "",
        payeeName = payeeName ?: "",
        accountId = accountId ?: "",
        isElectronic = isElectronic ?: false,
        isEBillProvider = isEBillProvider ?: false,
        isEBillEnrolled = isEBillEnrolled ?: false,
        minimumDaysToPay = minimumDaysToPay ?: 0,
        userDefinedName = userDefinedName ?: "",
        payeeCategory = payeeCategory ?: "",
        payeeStatus = payeeStatus?.toModel() ?: PayeeStatusModel.UNKNOWN
    )
}

fun CufxPayeeStatus.toModel() : PayeeStatusModel {
    return when(this) {
        CufxPayeeStatus.ACTIVE -> PayeeStatusModel.ACTIVE
        CufxPayeeStatus.INACTIVE -> PayeeStatusModel.INACTIVE
        CufxPayeeStatus.DELETED -> PayeeStatusModel.DELETED
        CufxPayeeStatus.INVALID -> PayeeStatusModel.INVALID
    }
}

/**
 * Both settings are copied unchanged, with no defaulting.
 */
fun AfxProviderSettingsBillPayResponse.toModel() : ProviderSettingsBillPayModel {
    return ProviderSettingsBillPayModel(
        paymentMaxMemoLength = paymentMaxMemoLength,
        shouldShowSendon = shouldShowSendon
    )
}

/**
 * id is passed through as is. A null contact list becomes an empty list, and each contact is
 * mapped by the contact mapper below.
 */
fun CufxParty.toModel() : PartyModel {
    return PartyModel(
        id = id,
        type = type.toModel(),
        contactList = contactList?.map { it.toModel() } ?: emptyList()
    )
}

/**
 * Null or an unlisted party type becomes UNKNOWN.
 */
fun CufxPartyType?.toModel() : PartyTypeModel {
    return when(this) {
        CufxPartyType.ESTATE -> PartyTypeModel.ESTATE
        CufxPartyType.INDIVIDUAL -> PartyTypeModel.INDIVIDUAL
        CufxPartyType.ORGANIZATION -> PartyTypeModel.ORGANIZATION
        CufxPartyType.TRUST -> PartyTypeModel.TRUST
        else -> PartyTypeModel.UNKNOWN
    }
}

/**
 * phone and email stay null when absent, so callers must check contactType and null-check the
 * matching field.
 */
fun CufxContact.toModel() : ContactModel {
    return ContactModel(
        contactId = contactId ?: "",
        contactType = contactType.toModel(),
        phone = phone?.toModel(),
        email = email?.toModel()
    )
}

/**
 * The receiver is nullable, so a contact with no type maps to UNKNOWN rather than failing.
 */
fun CufxContactType?.toModel() : ContactTypeModel {
    return when(this) {
        CufxContactType.ADDRESS -> ContactTypeModel.ADDRESS
        CufxContactType.EMAIL -> ContactTypeModel.EMAIL
        CufxContactType.INSTANT_MESSAGING -> ContactTypeModel.INSTANT_MESSAGING
        CufxContactType.PHONE -> ContactTypeModel.PHONE
        CufxContactType.SOCIAL -> ContactTypeModel.SOCIAL
        CufxContactType.WEBSITE -> ContactTypeModel.WEBSITE
        CufxContactType.OTHER -> ContactTypeModel.OTHER
        else -> ContactTypeModel.UNKNOWN
    }
}

/**
 * number falls back to "", but smsRegistered is copied without a default.
 */
fun CufxPhone.toModel() : PhoneModel {
    return PhoneModel(
        type = type.toModel(),
        number = number ?: "",
        smsRegistered = smsRegistered
    )
}

/**
 * Null and unlisted phone types map to UNKNOWN.
 */
fun CufxPhoneType?.toModel() : PhoneTypeModel {
    return when(this) {
        CufxPhoneType.FAX -> PhoneTypeModel.FAX
        CufxPhoneType.HOME -> PhoneTypeModel.HOME
        CufxPhoneType.MOBILE -> PhoneTypeModel.MOBILE
        CufxPhoneType.WORK -> PhoneTypeModel.WORK
        CufxPhoneType.PAGER -> PhoneTypeModel.PAGER
        CufxPhoneType.OTHER -> PhoneTypeModel.OTHER
        else -> PhoneTypeModel.UNKNOWN
    }
}

/**
 * A missing address becomes "", and a missing type becomes UNKNOWN through the nullable-receiver
 * mapper below.
 */
fun CufxEmail.toModel() : EmailModel {
    return EmailModel(
        type = type.toModel(),
        address = address ?: ""
    )
}

fun CufxEmailType?.toModel() : EmailTypeModel {
    return when(this) {
        CufxEmailType.HOME -> EmailTypeModel.HOME
        CufxEmailType.WORK -> EmailTypeModel.WORK
        CufxEmailType.OTHER -> EmailTypeModel.OTHER
        else -> EmailTypeModel.UNKNOWN
    }
}

/**
 * code, type and subCode default to "". message is matched as an exact, case-sensitive string, and
 * the accepted spellings mix constant-style names with camel-case ones such as "SMSCode". A null
 * message also lands in the else branch, giving UNKNOWN with a null value.
 */
fun CufxPostPaymentErrorResponse.toModel() : PostPaymentErrorModel {
    return PostPaymentErrorModel(
        code = code ?: "",
        type = type ?: "",
        subCode = subCode ?: "",
        message = when (message) {
            "STEP_UP_UNABLE_TO_FIND_REQUEST" -> StepUpMessageModel.STEP_UP_UNABLE_TO_FIND_REQUEST
            "SMSCode" -> StepUpMessageModel.SMS_CODE
            "STEP_UP_SECURITY_QUESTIONS_NOT_SUPPORTED" -> StepUpMessageModel.STEP_UP_SECURITY_QUESTIONS_NOT_SUPPORTED
            "STEP_UP_NO_USER_ENABLED_TYPES" -> StepUpMessageModel.STEP_UP_NO_USER_ENABLED_TYPES
            "EmailCode" -> StepUpMessageModel.EMAIL_CODE
            "STEP_UP_TOO_MANY_FAILED_ATTEMPTS" -> StepUpMessageModel.STEP_UP_TOO_MANY_FAILED_ATTEMPTS
            "Token" -> StepUpMessageModel.TOKEN
            "STEP_UP_NOT_REQUESTED" -> StepUpMessageModel.STEP_UP_NOT_REQUESTED
            "STEP_UP_NO_SUPPORTED_TYPES_FOUND" -> StepUpMessageModel.STEP_UP_NO_SUPPORTED_TYPES_FOUND
            "STEP_UP_NO_VALID_CONTACTS_FOUND" -> StepUpMessageModel.STEP_UP_NO_VALID_CONTACTS_FOUND
            "VoiceCode" -> StepUpMessageModel.VOICE_CODE
            "STEP_UP_INVALID_TOKEN" -> StepUpMessageModel.STEP_UP_INVALID_TOKEN
            // Unrecognised messages keep their raw text on the UNKNOWN entry
            else -> StepUpMessageModel.UNKNOWN.also { it.value = message }
        }
    )
}
