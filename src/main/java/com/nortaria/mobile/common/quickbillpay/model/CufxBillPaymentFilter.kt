/*
 * Holds optional criteria for selecting bill payments. Every property is nullable and defaults to
 * null, so callers set only the criteria they need, by named arguments.
 */
package com.nortaria.mobile.common.quickbillpay.model

import java.util.Date

data class CufxBillPaymentFilter(
        val billPayeeIdList: List<String>? = null,
        val billIdList: List<String>? = null,
        val occurrenceIdList: List<String>? = null,
        val recurringIdList: List<String>? = null,
        val startCompletedDateTime: Date? = null,
        val startCompletedDateTimeSpecified: Boolean? = null,
        val endCompletedDateTime: Date? = null,
        val endCompletedDateTimeSpecified: Boolean? = null,
        val accountIDList: List<String>? = null,
        val partyIdList: List<String>? = null,
        val relationshipIdList: List<String>? = null,
        val occurrenceStatusList: List<String>? = null,
        val minAmount: CufxMoney? = null,
        val maxAmount: CufxMoney? = null,
        val batchIdList: List<String>? = null
)
