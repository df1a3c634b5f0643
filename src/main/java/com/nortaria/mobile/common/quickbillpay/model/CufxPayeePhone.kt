/*
 * Holds one payee phone entry: number, extension, plan format, description and SMS registration,
 * with several values paired to nullable Boolean flags.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxPayeePhone(
    val type: CufxPayeePhoneType?,
    val typeSpecified: Boolean?,
    val number: String?,
    val extension: String?,
    val planFormat: String?,
    val planFormatSpecified: Boolean?,
    val description: String?,
    val smsRegistered: Boolean?,
    val smsRegisteredSpecified: Boolean?
)
