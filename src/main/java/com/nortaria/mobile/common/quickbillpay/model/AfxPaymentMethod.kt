/*
 * Describes a payment method by id, display name and fee, each nullable.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class AfxPaymentMethod(
    val id: Int?,
    val displayName: AfxPaymentMethodDisplayName?,
    val fee: Double?
)
