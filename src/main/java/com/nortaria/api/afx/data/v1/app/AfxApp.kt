/*
 * Holds one app's id and its optional parameter list, both nullable.
 */
package com.nortaria.api.afx.data.v1.app

data class AfxApp @ExcludeFromJacocoGeneratedReport constructor(
    val appId: String?,
    val appParameterList: AfxAppParameterList?,
)
