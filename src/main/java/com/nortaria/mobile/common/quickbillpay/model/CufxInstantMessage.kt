/*
 * Pairs a messaging service name with a user; both may be null.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxInstantMessage(
    val messagingService: String?,
    val user: String?
)
