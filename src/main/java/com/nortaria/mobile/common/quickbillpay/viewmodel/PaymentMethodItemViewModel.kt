/*
 * Builds the texts for one payment method row and sends the row's taps to the bottom sheet view
 * model. The fee text is filled only for a positive fee. This class never sets selectedLiveData
 * itself.
 */
package com.nortaria.mobile.common.quickbillpay.viewmodel

import androidx.lifecycle.MutableLiveData
import com.nortaria.mobile.common.quickbillpay.model.PaymentMethodModel
import com.nortaria.mobile.orb.R
import java.text.NumberFormat
import java.util.Locale

/**
 * One row of the method list: its name, its fee when it has one, and whether it is chosen.
 */
class PaymentMethodItemViewModel(
    val paymentMethod: PaymentMethodModel,
    private val methodAndDateBottomSheetViewModel: MethodAndDateBottomSheetViewModel
) {
    private val app = methodAndDateBottomSheetViewModel.app

    val methodNameTextLiveData = MutableLiveData(app.getString(paymentMethod.displayName.stringResId))
    val methodFeeTextLiveData = MutableLiveData(
        paymentMethod.fee?.takeIf { it > 0.0 }?.let {
            app.getString(R.string.quick_bill_pay_payment_method_fee, NumberFormat.getCurrencyInstance(Locale.US).format(it))
        } ?: ""
    )
    val selectedLiveData = MutableLiveData(false)

    fun onClick() {
        // The bottom sheet view model decides what a tap on this row changes.
        methodAndDateBottomSheetViewModel.onPaymentMethodClick(paymentMethod)
    }
}
