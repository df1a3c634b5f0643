/*
 * Pairs a social service name with a user; either may be null.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxSocialContactPoint(
    val socialService: String?,
    val user: String?
)
