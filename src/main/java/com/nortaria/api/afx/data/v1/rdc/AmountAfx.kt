package com.nortaria.api.afx.data.v1.rdc

import com.nortaria.api.cufx.data.v3.Generic.ISOCurrencyCodeType
import com.nortaria.api.cufx.data.v3.MoneyMovement.Money
import java.math.BigDecimal

/**
 * Represents the money with currency to deposit
 */
data class AmountAfx(
    val currencyCode: String,
    val value: Double

) {

    /**
     * Convert Amount to [Money] class
     *
     * @return The [Money] object
     */
    fun toMoney(): Money {
        val money = Money()
        // Goes through toString so 10.1 becomes exactly 10.1, not the long binary expansion
        // BigDecimal(Double) would give.
        money.value = BigDecimal(value.toString())
        money.currencyCode = ISOCurrencyCodeType.fromValue(currencyCode)
        return money
    }
}
