/*
 * Runs an amount-entry bottom sheet for a bill payment. It seeds the shown amount from the payee's
 * pending payment, picks which quick-amount chips to show against the minimum payment, and turns
 * numpad presses into a two-decimal amount. Chip taps and the confirm button both go through
 * setValueAndClose, which checks the minimum, then passes the amount to PayeeViewModel and fires
 * the close event. The buttonsEnabled flag is cleared on the first chip or confirm tap and
 * restored only when validation fails or a chip has no value, so a second tap cannot submit again.
 */
package com.nortaria.mobile.common.quickbillpay.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nortaria.mobile.common.quickbillpay.model.MoneyModel
import com.nortaria.mobile.common.quickbillpay.model.formattedValue
import com.nortaria.mobile.common.ui.toPx
import com.nortaria.mobile.common.util.SingleLiveEvent
import com.nortaria.mobile.orb.R
import com.zennolor.android.iris.numpad.NumpadButton
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AmountBottomSheetViewModel(private val payeeViewModel: PayeeViewModel) {
  /**
   * Used only to resolve string resources for chip labels and the error message.
   */
  val app = payeeViewModel.app
  enum class AmountChip {
    AMOUNT_DUE,
    LAST_PAID,
    TWENTY,
    FIFTY,
    HUNDRED;
  }
  val amountTextLiveData = MutableLiveData<String>()
  val toolbarElevationLiveData = MutableLiveData(0f)
  val closeBottomSheetLiveDataAction = SingleLiveEvent<Boolean>()
  val amountErrorMsgTextLiveData = MutableLiveData<String>("")
  val showConfirmButtonLiveData = MutableLiveData<Boolean>(false)
  val chipAmountDueTextLiveData = MutableLiveData<String>("")
  val chipAmountDueVisibleLiveData = MutableLiveData<Boolean>(false)
  val chipLastPaidAmountTextLiveData = MutableLiveData<String>("")
  val chipLastPaidVisibleLiveData = MutableLiveData<Boolean>(false)
  val chipTwentyVisibleLiveData = MutableLiveData<Boolean>(false)
  val chipFiftyVisibleLiveData = MutableLiveData<Boolean>(false)
  val chipHundredVisibleLiveData = MutableLiveData<Boolean>(false)

  private var buttonsEnabled = true
  /**
   * Ceiling for numpad entry; onNumPress accepts a new value only when it is strictly below this.
   */
  private val MAX_AMOUNT = BigDecimal(99999.99)

  /**
   * Current entered amount; falls back to zero when the payee has no pending payment amount.
   */
  private var amountValue: BigDecimal = payeeViewModel.payeeModel.newPayment?.occurrenceAmount?.value ?: BigDecimal.ZERO

  init {
    showConfirmButtonLiveData.value = amountValue > BigDecimal.ZERO
    amountTextLiveData.value = formatAmount(amountValue)

    setupAmountChips()
  }

  private fun setupAmountChips() {
    // A missing minimum counts as zero, so every fixed chip and any last-paid amount then qualify.
    val minimumPaymentAmount = payeeViewModel.payeeModel.paymentDue?.minimumPaymentAmount?.value ?: BigDecimal.ZERO

    payeeViewModel.payeeModel.paymentDue?.dueAmount?.let { amount ->
      chipAmountDueTextLiveData.value = app.getString(R.string.quick_bill_pay_payment_amount_chip_amount_due, amount.formattedValue)
      chipAmountDueVisibleLiveData.value = true
    }

    payeeViewModel.payeeModel.mostRecentPayment?.amount?.let { amount ->
      if ((amount.value ?: BigDecimal.ZERO) >= minimumPaymentAmount) {
        chipLastPaidAmountTextLiveData.value = app.getString(R.string.quick_bill_pay_payment_amount_chip_last_paid, amount.formattedValue)
        chipLastPaidVisibleLiveData.value = true
      }
    }

    // Strictly greater, so a minimum of exactly 20 hides this chip.
    if (BigDecimal(20) > minimumPaymentAmount) {
      chipTwentyVisibleLiveData.value = true
    }

    if (BigDecimal(50) > minimumPaymentAmount) {
      chipFiftyVisibleLiveData.value = true
    }

    if (BigDecimal(100) > minimumPaymentAmount) {
      chipHundredVisibleLiveData.value = true
    }
  }

  private fun formatAmount(amount: BigDecimal): String {
    return NumberFormat.getCurrencyInstance(Locale.US).format(amount)
  }

  fun onStop() {
    payeeViewModel.amountBottomSheetDismissed()
  }

  fun onChipClick(chip: AmountChip) {
    if (buttonsEnabled) {
      buttonsEnabled = false

      when(chip) {
        AmountChip.AMOUNT_DUE -> {
          // If the due amount has no value, buttons are re-enabled so the tap has no effect.
          payeeViewModel.payeeModel.paymentDue?.dueAmount?.value?.let {
            amountValue = it
            amountTextLiveData.value = formatAmount(it)
            setValueAndClose(true)
          } ?: run { buttonsEnabled = true }
        }
        AmountChip.LAST_PAID -> {
          payeeViewModel.payeeModel.mostRecentPayment?.amount?.value?.let {
            amountValue = it
            amountTextLiveData.value = formatAmount(it)
            setValueAndClose(true)
          } ?: run { buttonsEnabled = true }
        }
        AmountChip.TWENTY -> {
          amountValue = BigDecimal(20)
          amountTextLiveData.value = formatAmount(amountValue)
          setValueAndClose(true)
        }
        AmountChip.FIFTY -> {
          amountValue = BigDecimal(50)
          amountTextLiveData.value = formatAmount(amountValue)
          setValueAndClose(true)
        }
        AmountChip.HUNDRED -> {
          amountValue = BigDecimal(100)
          amountTextLiveData.value = formatAmount(amountValue)
          setValueAndClose(true)
        }
      }
    }
  }

  fun onNumPress(num: NumpadButton) {
    if (buttonsEnabled) {
      // Digits shift like a cash register. For example, 12.34 becomes "1234"; pressing 5 gives
      // "12345", then "123.45"; backspace instead gives "123", then "1.23". setScale(2) without a
      // rounding mode requires amountValue to have at most two decimals.
      var currentValueString = amountValue.setScale(2).toString()

      if (!currentValueString.contains(".")) {
        currentValueString += "00"
      } else {
        currentValueString = currentValueString.replace(".", "")
      }

      when (num) {
        NumpadButton.BUTTON_BACK -> {
          if (currentValueString.length > 0) {
            currentValueString = currentValueString.dropLast(1)
          }
        }
        else -> {
          currentValueString += num.toString()
        }
      }
      if (currentValueString.length > 1) {
        // The point goes before the last two digits, so "00" becomes ".00", which parses as 0.00.
        currentValueString = StringBuilder(currentValueString).insert(currentValueString.length - 2, ".").toString()
      }

      // If at or above max amount do nothing
      if (BigDecimal(currentValueString).compareTo(MAX_AMOUNT) < 0) {
        amountValue = BigDecimal(currentValueString)
        // The confirm button shows only for a positive amount, so backspacing to zero hides it.
        showConfirmButtonLiveData.value = amountValue > BigDecimal.ZERO
        amountTextLiveData.value = formatAmount(amountValue)
      }
    }
  }

  fun onConfirmAmountButtonClick() {
    if (buttonsEnabled) {
      buttonsEnabled = false
      setValueAndClose()
    }
  }

  /**
   * Callers must have cleared buttonsEnabled first. A failed minimum check sets the flag back to
   * true, and the check below then skips the close. Chip taps pass pause so the chosen amount
   * stays visible for 500 ms before the sheet closes.
   */
  private fun setValueAndClose(pause: Boolean = false) {
    payeeViewModel.payeeModel.paymentDue?.minimumPaymentAmount?.let { minimumPaymentAmount ->
      minimumPaymentAmount.value?.let { minimumValue ->
        if (amountValue < minimumValue) {
          amountErrorMsgTextLiveData.value = app.getString(R.string.quick_bill_pay_payment_amount_error_msg, minimumPaymentAmount.formattedValue)
          buttonsEnabled = true
        }
      }
    }

    if (!buttonsEnabled) {
      var delay : Long = 0
      if (pause) {
        delay = 500
      }
      // The wait runs on IO in the activity view model's scope. Updating the payment and firing
      // the close event happen on Main, in that order.
      payeeViewModel.activityViewModel.viewModelScope.launch(Dispatchers.IO) {
        kotlinx.coroutines.delay(delay)
        withContext(Dispatchers.Main) {
          payeeViewModel.setNewPaymentAmount(MoneyModel(amountValue))
          closeBottomSheetLiveDataAction.call()
        }
      }
    }
  }

  fun onScroll(atTop: Boolean) {
    if (atTop) {
      toolbarElevationLiveData.value = 0f
    } else {
      // A 4f elevation, converted by toPx, is shown whenever the content is scrolled away from the
      // top.
      toolbarElevationLiveData.value = toPx(4f)
    }
  }
}
