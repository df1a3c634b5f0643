/*
 * Pairs a social service name with the user on that service.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class SocialContactPointModel(val socialService: String, val user: String)
