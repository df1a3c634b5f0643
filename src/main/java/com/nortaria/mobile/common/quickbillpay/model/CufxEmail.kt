/*
 * An email address with a nullable type and a separate typeSpecified flag.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxEmail(
    val type: CufxEmailType?,
    val typeSpecified: Boolean?,
    val address: String?
)
