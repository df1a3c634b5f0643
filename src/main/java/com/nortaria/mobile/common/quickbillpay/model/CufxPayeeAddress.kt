/*
 * Holds one payee address as a value object: three street lines, city, region, postal and country
 * values, three dates and an optional coordinate, with several values paired to a nullable Boolean
 * flag of matching name.
 */
package com.nortaria.mobile.common.quickbillpay.model

import java.util.Date

/**
 * No parameter has a default, so every caller passes all nineteen, even as null.
 */
data class CufxPayeeAddress(
    val type: CufxPayeeAddressType?,
    val typeSpecified: Boolean?,
    val effectiveDateTime: Date?,
    val effectiveDateTimeSpecified: Boolean?,
    val expirationDateTime: Date?,
    val expirationDateTimeSpecified: Boolean?,
    val timeAtAddress: String?,
    val addressVerifyDateTime: Date?,
    val addressVerifyDateTimeSpecified: Boolean?,
    val line1: String?,
    val line2: String?,
    val line3: String?,
    val city: String?,
    val stateProvince: String?,
    val postalCode: String?,
    val countryCode: String?,
    val countryCodeSpecified: Boolean?,
    val country: String?,
    val coordinate: CufxPayeeAddressCoordinate?
)
