/*
 * Pairs a site name with the user on that site.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class WebsiteModel(val sitename: String, val user: String)
