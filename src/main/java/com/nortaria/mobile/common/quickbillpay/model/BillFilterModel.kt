/*
 * Holds an optional bill-sent date range, with both ends null by default, and copies it into the
 * API filter type.
 */
package com.nortaria.mobile.common.quickbillpay.model

import java.util.Date

data class BillFilterModel(
    val billSentStartDateTime: Date? = null,
    val billSentEndDateTime: Date? = null,
) {
    fun toApiModel(): CufxBillFilter {
        return CufxBillFilter(
            billSentStartDateTime = this.billSentStartDateTime,
            billSentEndDateTime = this.billSentEndDateTime,
        )
    }
}
