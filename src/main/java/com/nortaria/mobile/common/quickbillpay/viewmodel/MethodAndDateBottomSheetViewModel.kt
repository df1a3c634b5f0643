/*
 * Builds the sheet's state from a payee's payment calendar and from the payment chosen so far. It
 * then keeps method and date consistent as the member changes either one. Each method carries its
 * own dates, and the calendar enables only the selected method's days, read as deliver-by or
 * send-on days depending on the calendar's payment model. Choosing a method rebuilds the calendar
 * view model, while picking a day only updates selectedDate.
 */
package com.nortaria.mobile.common.quickbillpay.viewmodel

import androidx.lifecycle.MutableLiveData
import com.nortaria.mobile.common.quickbillpay.model.CalendarPaymentModel
import com.nortaria.mobile.common.quickbillpay.model.PaymentCalendarDateModel
import com.nortaria.mobile.common.quickbillpay.model.PaymentCalendarModel
import com.nortaria.mobile.common.quickbillpay.model.PaymentMethodModel
import com.nortaria.mobile.common.util.SingleLiveEvent
import com.nortaria.mobile.orb.R
import com.zennolor.android.iris.calendar.IrisCalendarConfiguration
import com.zennolor.android.iris.calendar.IrisCalendarViewModel
import java.util.Date
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneOffset

/**
 * The method list and the iris calendar of the method-and-date sheet. Only the dates that the
 * chosen method offers can be picked; the choice goes to the payee's new payment on confirm.
 */
class MethodAndDateBottomSheetViewModel(
    val payeeViewModel: PayeeViewModel,
    val paymentCalendar: PaymentCalendarModel
) : IrisCalendarViewModel.IrisCalendarListener {
    val app = payeeViewModel.app

    /**
     * Only DELIVER_BY picks the deliver-by header; SEND_ON and UNKNOWN both show send-on.
     */
    val dateHeaderTextLiveData = MutableLiveData(
        app.getString(
            if (paymentCalendar.paymentModel == CalendarPaymentModel.DELIVER_BY) R.string.quick_bill_pay_payment_model_deliver_by
            else R.string.quick_bill_pay_payment_model_send_on
        )
    )
    val paymentMethodItemViewModelListLiveData = MutableLiveData<List<PaymentMethodItemViewModel>>()
    val calendarViewModelLiveData = MutableLiveData<IrisCalendarViewModel>()
    val closeBottomSheetLiveDataAction = SingleLiveEvent<Boolean>()

    /**
     * Keeps the payment's current method when this calendar still offers it, and otherwise takes
     * the first. paymentMethods must not be empty, or [0] throws.
     */
    var selectedMethod: PaymentMethodModel =
        payeeViewModel.payeeModel.newPayment?.paymentMethod?.takeIf { it in paymentCalendar.paymentMethods }
            ?: paymentCalendar.paymentMethods[0]
        private set
    /**
     * Initialized after selectedMethod, whose dates it searches, by the same rule; the chosen
     * method therefore needs at least one date.
     */
    var selectedDate: PaymentCalendarDateModel =
        payeeViewModel.payeeModel.newPayment?.paymentDate?.takeIf { it in selectedMethod.calendarDates }
            ?: selectedMethod.calendarDates[0]
        private set

    /**
     * Runs after both selections exist, so the items can be marked and the first calendar built.
     */
    init {
        paymentMethodItemViewModelListLiveData.value = paymentCalendar.paymentMethods.map { PaymentMethodItemViewModel(it, this) }
        showMethod()
    }

    fun onPaymentMethodClick(paymentMethod: PaymentMethodModel) {
        // Example: with the 10th selected under method A, switching to B keeps B's entry for the
        // 10th if B has one, and otherwise takes B's first date.
        if (paymentMethod != selectedMethod) {
            selectedMethod = paymentMethod
            // The same day stays chosen when the new method offers it too
            selectedDate = paymentMethod.calendarDates.firstOrNull { dayOf(it) == dayOf(selectedDate) } ?: paymentMethod.calendarDates[0]
            showMethod()
        }
    }

    override fun onCalendarDateSelected(date: LocalDate) {
        // A day outside the method's dates leaves selectedDate unchanged; the calendar is not
        // rebuilt here.
        selectedMethod.calendarDates.firstOrNull { dayOf(it) == date }?.let { selectedDate = it }
    }

    fun onConfirmButtonClick() {
        payeeViewModel.setNewPaymentMethodAndDate(selectedMethod, selectedDate)
        closeBottomSheetLiveDataAction.call()
    }

    fun onStop() {
        payeeViewModel.onMethodAndDateBottomSheetDismissed()
    }

    private fun showMethod() {
        paymentMethodItemViewModelListLiveData.value?.forEach { it.selectedLiveData.value = it.paymentMethod == selectedMethod }
        val days = selectedMethod.calendarDates.mapNotNull { dayOf(it) }
        // Falls back to the method's first listed day when the selected date has no day.
        // days.first() throws when none of the method's dates has one.
        val selectedDay = dayOf(selectedDate) ?: days.first()
        calendarViewModelLiveData.value = IrisCalendarViewModel(
            IrisCalendarConfiguration(
                startMonth = YearMonth.from(days.minOrNull() ?: selectedDay),
                endMonth = YearMonth.from(days.maxOrNull() ?: selectedDay),
                selectedDateIsStartDate = true,
                initialRange = 0,
                initialSelectedDate = selectedDay,
                initialSpecialDay = payeeViewModel.payeeModel.paymentDue?.dueDateTime?.let { toDay(it) },
                initialEnabledDayFilter = { it in days },
                allowSelectionEarlierThanToday = false
            ),
            this
        )
    }

    /**
     * The day that the payment model names, in UTC as the payee card shows it.
     */
    private fun dayOf(date: PaymentCalendarDateModel): LocalDate? =
        (if (paymentCalendar.paymentModel == CalendarPaymentModel.DELIVER_BY) date.deliverBy else date.sendOn)?.let { toDay(it) }

    /**
     * Example: 23:30 at UTC−5 is 04:30 UTC the next day, so toDay returns that next day.
     */
    private fun toDay(date: Date): LocalDate = DateTimeUtils.toInstant(date).atZone(ZoneOffset.UTC).toLocalDate()
}
