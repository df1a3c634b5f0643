/*
 * Alert variant carrying a payment amount, account details and a pay-now link.
 */
package com.nortaria.mobile.common.actionablealerts.viewmodel

import com.nortaria.api.cufx.data.v3.MoneyMovement.Money

/**
 * Every field except accountColor may be null.
 */
data class PaymentDueSoon(
    val amount: Money?,
    val accountName: String?,
    val accountNumber: String?,
    val accountColor: Int,
    val payNowUrl: String?
) : ActionableAlertType()
