/*
 * Alert variant whose only data is an EstatementStatus value.
 */
package com.nortaria.mobile.common.actionablealerts.viewmodel

data class Estatement(val status: EstatementStatus, ) : ActionableAlertType()
