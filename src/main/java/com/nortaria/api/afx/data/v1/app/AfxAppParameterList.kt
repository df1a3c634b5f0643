/*
 * Converts the parameter list into the app settings model.
 */
package com.nortaria.api.afx.data.v1.app

data class AfxAppParameterList @ExcludeFromJacocoGeneratedReport constructor(
    val appParameter: List<AfxAppParameter>,
) {
    /**
     * Incomplete parameters are skipped, and for a duplicate name toMap keeps the last value.
     */
    fun toModel(): AppSettingsModel = appParameter.mapNotNull { appParameter ->
        appParameter.toPair()
    }.toMap().toAppSettingsModel()
}
