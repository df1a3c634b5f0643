/*
 * Closed set of fraud-reporting choices; Phone and Email carry a value, the four others are
 * singletons, so a when over them can be exhaustive.
 */
package com.nortaria.android.app.configuration

sealed class FraudReportingMethod {
    object None : FraudReportingMethod()
    object MessageCenter : FraudReportingMethod()

    data class Phone(val phoneNumber: String) : FraudReportingMethod()
    data class Email(val email: String) : FraudReportingMethod()

    object Glia : FraudReportingMethod()
    object PopVideo : FraudReportingMethod()
}
