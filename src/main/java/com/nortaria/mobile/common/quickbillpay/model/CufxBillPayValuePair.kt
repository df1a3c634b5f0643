/*
 * Holds a single name and value; either may be null, and both must be passed.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxBillPayValuePair(
    val name: String?, 
    val value: String?)
