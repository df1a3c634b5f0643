/*
 * Holds one phone entry: its type, number and SMS registration flag, each nullable.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxPhone(
    val type: CufxPhoneType?,
    val number: String?,
    val smsRegistered: Boolean?
)
