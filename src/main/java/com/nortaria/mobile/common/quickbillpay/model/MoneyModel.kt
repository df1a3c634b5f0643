/*
 * Wraps an optional BigDecimal amount and converts it to CufxMoney for the API.
 */
package com.nortaria.mobile.common.quickbillpay.model

import java.math.BigDecimal

data class MoneyModel(
    val value: BigDecimal?,
) {
    fun toApiModel(): CufxMoney {
        return CufxMoney(
            value = this.value,
            currencyCode = "USD",
        )
    }

}
