/*
 * Wraps a non-null list of apps carried by an app message.
 */
package com.nortaria.api.afx.data.v1.app

data class AfxAppList @ExcludeFromJacocoGeneratedReport constructor(
    val app: List<AfxApp>,
)
