/*
 * Holds one location as nullable Float latitude and longitude values.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxPayeeAddressCoordinate(
    val latitude: Float?,
    val longitude: Float?
)
