package com.nortaria.api.afx.data.v1.rdc

/**
 * Provides core information for the CUFX API
 */
data class MessageContextAfx(
    val appId: String,
    val includeBlankFields: Boolean,
    val includeZeroNumerics: Boolean,
    val requestId: String,
    val returnDataFilter: String,
    val statusList: StatusListAfx? = null

)
