/*
 * Holds one payee email address with its type and paired flag.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxPayeeEmail(
    val type: CufxPayeeEmailType?,
    val typeSpecified: Boolean?,
    val address: String?
)
