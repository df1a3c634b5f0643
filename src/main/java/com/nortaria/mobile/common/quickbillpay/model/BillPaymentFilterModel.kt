/*
 * Holds optional criteria for querying bill payments and copies each one, under the same name,
 * into a CufxBillPaymentFilter. Every field defaults to null, so a caller passes only the criteria
 * it needs by named argument.
 */
package com.nortaria.mobile.common.quickbillpay.model

import java.util.Date

data class BillPaymentFilterModel(
    val billPayeeIdList: List<String>? = null,
    val billIdList: List<String>? = null,
    val occurrenceIdList: List<String>? = null,
    val recurringIdList: List<String>? = null,
    val startCompletedDateTime: Date? = null,
    val endCompletedDateTime: Date? = null,
    val accountIDList: List<String>? = null,
    val partyIdList: List<String>? = null,
    val relationshipIdList: List<String>? = null,
    val occurrenceStatusList: List<String>? = null
) {
    /**
     * Passes each field's value through unchanged, nulls included, so any criterion left unset is
     * also unset in the resulting CufxBillPaymentFilter.
     */
    fun toApiModel() = CufxBillPaymentFilter(
        billPayeeIdList = billPayeeIdList,
        billIdList = billIdList,
        occurrenceIdList = occurrenceIdList,
        recurringIdList = recurringIdList,
        startCompletedDateTime = startCompletedDateTime,
        endCompletedDateTime = endCompletedDateTime,
        accountIDList = accountIDList,
        partyIdList = partyIdList,
        relationshipIdList = relationshipIdList,
        occurrenceStatusList = occurrenceStatusList
    )
}
