/*
 * An amount with its currency code; BigDecimal keeps decimal amounts exact, e.g. 0.10 plus 0.20 is
 * exactly 0.30. Both start null.
 */
package com.nortaria.api.cufx.data.v3.MoneyMovement;

import com.nortaria.api.cufx.data.v3.Generic.ISOCurrencyCodeType;
import java.math.BigDecimal;

public class Money {
    private BigDecimal value;
    private ISOCurrencyCodeType currencyCode;

    public BigDecimal getValue() { return value; }
    public void setValue(BigDecimal value) { this.value = value; }
    public ISOCurrencyCodeType getCurrencyCode() { return currencyCode; }
    public void setCurrencyCode(ISOCurrencyCodeType currencyCode) { this.currencyCode = currencyCode; }
}
