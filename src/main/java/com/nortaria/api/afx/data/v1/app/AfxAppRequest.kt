/*
 * Wraps a non-null app message, while the response allows null.
 */
package com.nortaria.api.afx.data.v1.app

data class AfxAppRequest @ExcludeFromJacocoGeneratedReport constructor(
    val appMessage: AfxAppMessage,
)
