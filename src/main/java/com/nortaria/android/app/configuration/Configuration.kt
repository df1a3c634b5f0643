/*
 * Groups three app settings, each defaulting to off or None, so a no-argument instance is valid.
 */
package com.nortaria.android.app.configuration

data class Configuration(
    val isDigitalIdEnabledDefault: Boolean = false,
    val fraudReportingMethod: FraudReportingMethod = FraudReportingMethod.None,
    val showVertifiRearInstruction: Boolean = false,
)
