package com.nortaria.mobile.common.actionablealerts.viewmodel

/**
 * The kinds of actionable alert, one for each CUFX activity type that the alerts read.
 */
sealed class ActionableAlertType
