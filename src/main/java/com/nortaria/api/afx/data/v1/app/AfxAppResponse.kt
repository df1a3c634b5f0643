/*
 * Wraps an app message that, unlike in the request, may be null.
 */
package com.nortaria.api.afx.data.v1.app

data class AfxAppResponse @ExcludeFromJacocoGeneratedReport constructor(
    val appMessage: AfxAppMessage?,
)
