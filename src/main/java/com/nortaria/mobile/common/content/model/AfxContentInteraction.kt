/*
 * Describes an interaction with a required kind and type; both delay fields are nullable, so
 * either may be absent.
 */
package com.nortaria.mobile.common.content.model

data class AfxContentInteraction (
    val delayBy: Int?,
    val delayType: String?,
    val kind: String,
    val type: String,
)
