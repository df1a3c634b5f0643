/*
 * Pairs a site name with a user; either may be null.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxWebsite(
    val sitename: String?,
    val user: String?
)
