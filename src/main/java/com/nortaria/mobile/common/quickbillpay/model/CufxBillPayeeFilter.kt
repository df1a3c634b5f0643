/*
 * Holds criteria for selecting bill payees by ID lists, names, category and status.
 */
package com.nortaria.mobile.common.quickbillpay.model

/**
 * isElectronic is the one required, non-nullable property; all others default to null.
 */
data class CufxBillPayeeFilter(
    val billPayeeGlobalIdList: List<String>? = null,
    val partyIdList: List<String>? = null,
    val relationshipIdList: List<String>? = null,
    val accountIdList: List<String>? = null,
    val payeeName: String? = null,
    val isElectronic: Boolean,
    val userDefinedName: String? = null,
    val payeeCategory: String? = null,
    val payeeStatusList: List<CufxPayeeStatus>? = null
)
