/*
 * Carries a non-null list of app ids for use in an app message.
 */
package com.nortaria.api.afx.data.v1.app

data class AfxAppFilter @ExcludeFromJacocoGeneratedReport constructor(
    val appIdList: AfxAppIdList,
)
