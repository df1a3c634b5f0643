/*
 * Holds two provider settings: the maximum memo length and the shouldShowSendon flag.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class ProviderSettingsBillPayModel(val paymentMaxMemoLength: Int, val shouldShowSendon: Boolean)
