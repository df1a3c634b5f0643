/*
 * Bundles a required message context with an optional app list and app filter.
 */
package com.nortaria.api.afx.data.v1.app

import com.nortaria.api.afx.data.v1.rdc.MessageContextAfx

/**
 * JvmOverloads gives Java callers constructors that leave the trailing fields null.
 */
data class AfxAppMessage @ExcludeFromJacocoGeneratedReport @JvmOverloads constructor(
    val messageContext: MessageContextAfx,

    val appList: AfxAppList? = null,

    val appFilter: AfxAppFilter? = null,
)
