package com.nortaria.mobile.common.androidpay.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.nortaria.mobile.common.util.SingleLiveEvent

/**
 * The wallet card's buttons: each click is handed on as an action to the screen that hosts the
 * card; "no thanks" carries the card's SHOW_ key, so the host knows which wallet was declined.
 */
class AndroidPayViewModel(app: Application) : AndroidViewModel(app) {
    val googlePayButtonAction = SingleLiveEvent<Unit>()
    val samsungPayButtonAction = SingleLiveEvent<Unit>()
    val noThanksButtonAction = SingleLiveEvent<String>()

    fun onGooglePayButtonClick() {
        googlePayButtonAction.value = Unit
    }

    fun onSamsungPayButtonClick() {
        samsungPayButtonAction.value = Unit
    }

    fun onNoThanksButtonClick(showKey: String) {
        noThanksButtonAction.value = showKey
    }
}
