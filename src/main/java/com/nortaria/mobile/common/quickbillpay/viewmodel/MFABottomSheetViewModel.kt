package com.nortaria.mobile.common.quickbillpay.viewmodel

import androidx.lifecycle.MutableLiveData
import com.nortaria.mobile.common.quickbillpay.model.ContactModel
import com.nortaria.mobile.common.quickbillpay.model.PostPaymentErrorModel
import com.nortaria.mobile.orb.R

/**
 * The step-up sheet: names the contact that the code was sent to and hands the code the member
 * types to the payee, which submits the payment again with it. A refused code shows below the
 * field, and the sheet stays open for another try.
 */
class MFABottomSheetViewModel(
    val payeeViewModel: PayeeViewModel,
    val postPaymentErrorModel: PostPaymentErrorModel,
    val contactModel: ContactModel
) {
    val app = payeeViewModel.app

    val mfaMessageTextLiveData = MutableLiveData(
        app.getString(R.string.quick_bill_pay_mfa_message, contactModel.phone?.number ?: contactModel.email?.address ?: "")
    )
    val mfaCodeTextLiveData = MutableLiveData("")
    val showMfaCodeSubmitErrorLiveData = MutableLiveData(false)
    val mfaCodeSubmitErrorLiveData = MutableLiveData("")

    fun onSubmitCodeButtonClick() {
        val code = mfaCodeTextLiveData.value?.trim() ?: ""
        if (code.isNotEmpty()) {
            showMfaCodeSubmitErrorLiveData.value = false
            payeeViewModel.setNewPaymentMFACode(code)
        }
    }

    fun onStop() {
        payeeViewModel.mfaBottomSheetDismissed(true)
    }
}
