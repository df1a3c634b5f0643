/*
 * Alert variant holding only an integer change in credit score.
 */
package com.nortaria.mobile.common.actionablealerts.viewmodel

data class CreditScore(val creditScoreChange: Int) : ActionableAlertType()
