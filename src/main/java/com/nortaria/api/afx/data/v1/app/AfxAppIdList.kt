/*
 * Wraps the app ids as a plain, non-null list of strings.
 */
package com.nortaria.api.afx.data.v1.app

data class AfxAppIdList @ExcludeFromJacocoGeneratedReport constructor(
    val appId: List<String>,
)
