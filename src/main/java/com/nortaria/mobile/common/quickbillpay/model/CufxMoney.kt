/*
 * An amount and currency code; the exchange-rate fields default to null when omitted.
 */
package com.nortaria.mobile.common.quickbillpay.model

import java.math.BigDecimal

data class CufxMoney(
    val value: BigDecimal?,
    val currencyCode: String?,
    val exchangeRate: Float? = null,
    val exchangeRateSpecified: Boolean? = null
)
