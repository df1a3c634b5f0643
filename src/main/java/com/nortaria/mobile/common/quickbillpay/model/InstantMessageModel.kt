/*
 * Pairs a messaging service with a user; both are required non-null strings.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class InstantMessageModel(
    val messagingService: String,
    val user: String,
)
