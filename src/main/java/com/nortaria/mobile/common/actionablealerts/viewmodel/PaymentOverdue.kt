/*
 * Same fields as PaymentDueSoon, but as a separate data class its instances never equal a
 * PaymentDueSoon.
 */
package com.nortaria.mobile.common.actionablealerts.viewmodel

import com.nortaria.api.cufx.data.v3.MoneyMovement.Money

data class PaymentOverdue(
    val amount: Money?,
    val accountName: String?,
    val accountNumber: String?,
    val accountColor: Int,
    val payNowUrl: String?
) : ActionableAlertType()
