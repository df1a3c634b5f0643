/*
 * Alert variant carrying only a count of pending alerts.
 */
package com.nortaria.mobile.common.actionablealerts.viewmodel

data class PendingAlerts(val count: Int) : ActionableAlertType()
