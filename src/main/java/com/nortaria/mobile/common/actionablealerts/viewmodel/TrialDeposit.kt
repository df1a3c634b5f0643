/*
 * Alert variant for an account, with nullable name and number and a non-null color.
 */
package com.nortaria.mobile.common.actionablealerts.viewmodel

data class TrialDeposit(
    val accountName: String?,
    val accountNumber: String?,
    val accountColor: Int
) : ActionableAlertType()
