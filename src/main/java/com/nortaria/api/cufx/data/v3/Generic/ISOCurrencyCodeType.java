/*
 * Currency codes; value and fromValue use the constant name, e.g. "USD"; other text throws
 * IllegalArgumentException.
 */
package com.nortaria.api.cufx.data.v3.Generic;

public enum ISOCurrencyCodeType {
    USD, CAD, EUR, GBP, MXN;

    public String value() {
        return name();
    }

    public static ISOCurrencyCodeType fromValue(String v) {
        return valueOf(v);
    }
}
