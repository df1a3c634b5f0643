/*
 * Holds optional criteria for selecting bills by ID lists, an e-bill flag and a sent-date range.
 */
package com.nortaria.mobile.common.quickbillpay.model

import java.util.Date

/**
 * Every property defaults to null, and each date has its own Specified flag.
 */
data class CufxBillFilter(
    val billIdList: List<String>? = null,
    val partyIdList: List<String>? = null,
    val relationshipIdList: List<String>? = null,
    val accountIdList: List<String>? = null,
    val billFromPayeeIdList: List<String>? = null,
    val isEBill: Boolean? = null,
    val billSentStartDateTime: Date? = null,
    val billSentStartDateTimeSpecified: Boolean? = null,
    val billSentEndDateTime: Date? = null,
    val billSentEndDateTimeSpecified: Boolean? = null
)
