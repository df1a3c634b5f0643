/*
 * Describes a bill whose isOverdue defaults, at construction only, to whether the due date is
 * before now, so a null due date gives false.
 */
package com.nortaria.mobile.common.quickbillpay.model

import java.util.Date

data class BillModel(
    val billId: String,
    val billFromPayeeId: String,
    val dueAmount: MoneyModel?,
    val minimumPaymentAmount: MoneyModel?,
    val isEBill: Boolean,
    val dueDateTime: Date?,
    val isOverdue: Boolean = (dueDateTime?.time ?: Long.MAX_VALUE) < System.currentTimeMillis()
)
