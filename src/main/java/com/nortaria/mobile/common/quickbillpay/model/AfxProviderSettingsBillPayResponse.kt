/*
 * Carries a maximum memo length and a flag for showing the send-on date.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class AfxProviderSettingsBillPayResponse(val paymentMaxMemoLength: Int, val shouldShowSendon: Boolean)
