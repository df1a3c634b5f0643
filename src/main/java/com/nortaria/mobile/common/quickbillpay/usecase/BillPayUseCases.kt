/*
 * Predicates that classify bill payment occurrences and recurring payments by status, frequency,
 * date and amount. Each one turns the model's date into a LocalDate, compares it with today, and
 * requires a strictly positive amount, so a missing amount counts as zero and fails.
 */
package com.nortaria.mobile.common.quickbillpay.usecase

import com.nortaria.mobile.common.quickbillpay.model.BillPaymentOccurrenceModel
import com.nortaria.mobile.common.quickbillpay.model.BillPaymentOccurrenceStatusModel
import com.nortaria.mobile.common.quickbillpay.model.BillPaymentRecurringModel
import com.nortaria.mobile.common.quickbillpay.model.RecurringFrequencyModel
import com.nortaria.mobile.common.quickbillpay.model.RecurringStatusModel

import java.math.BigDecimal
import java.sql.Timestamp
import java.util.Date

import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDate

/**
 * Goes through a Timestamp and a LocalDateTime and keeps only the calendar date. A null Date stays
 * null, and the today checks turn that into false.
 */
private fun Date?.toLocalDate(): LocalDate? {
    return this?.let { sqlDate ->
        DateTimeUtils.toLocalDateTime(Timestamp(sqlDate.time)).toLocalDate()
    }
}

fun LocalDate?.todayOrLater(): Boolean {
    // Any non-negative comparison result passes. With today the 10th, the 10th and the 12th pass,
    // the 9th fails, and null never passes.
    return this != null && compareTo(LocalDate.now()) > -1 // 0 means equal to today and 1 means after today
}

fun LocalDate?.todayOrEarlier(): Boolean {
    return this != null && compareTo(LocalDate.now()) < 1 // 0 means equal to today and -1 means before today
}

fun BillPaymentOccurrenceModel.isScheduledPayment(): Boolean {
    return  (occurrenceStatus == BillPaymentOccurrenceStatusModel.SCHEDULED
            && this.date?.toLocalDate().todayOrLater()
            && (occurrenceAmount?.value ?: BigDecimal.ZERO) > BigDecimal.ZERO
            )
}

fun BillPaymentOccurrenceModel.isValidLastPaidOccurrence(): Boolean {
    return  (occurrenceStatus == BillPaymentOccurrenceStatusModel.COMPLETED
            && this.date.toLocalDate().todayOrEarlier()
            && (occurrenceAmount?.value ?: BigDecimal.ZERO) > BigDecimal.ZERO
            )
}

/**
 * Together with isValidOneTimePayment this splits active, current, positive-amount recurring
 * payments by frequency: ONE_TIME goes there and every other frequency comes here.
 */
fun BillPaymentRecurringModel.isValidUpcomingRecurringPayment(): Boolean {
    return  (frequency != RecurringFrequencyModel.ONE_TIME
            && recurringStatus == RecurringStatusModel.ACTIVE
            && this.date.toLocalDate().todayOrLater()
            && (recurringAmount?.value ?: BigDecimal.ZERO) > BigDecimal.ZERO
            )
}

/**
 * Unlike the other recurring checks, this one ignores frequency; only a COMPLETED status, a date
 * no later than today and a positive amount count.
 */
fun BillPaymentRecurringModel.isValidLastPaidOccurrence(): Boolean {
    return  (recurringStatus == RecurringStatusModel.COMPLETED
            && this.date.toLocalDate().todayOrEarlier()
            && (recurringAmount?.value ?: BigDecimal.ZERO) > BigDecimal.ZERO
            )
}

fun BillPaymentRecurringModel.isValidOneTimePayment(): Boolean {
    return  (frequency == RecurringFrequencyModel.ONE_TIME
            && recurringStatus == RecurringStatusModel.ACTIVE
            && this.date.toLocalDate().todayOrLater()
            && (recurringAmount?.value ?: BigDecimal.ZERO) > BigDecimal.ZERO
            )
}
