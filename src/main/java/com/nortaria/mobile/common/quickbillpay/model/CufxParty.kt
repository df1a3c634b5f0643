/*
 * Describes a party with optional contacts and user ids; unlike the other fields, customData is
 * non-nullable and must be supplied.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxParty(
    val id: String?,
    val type: CufxPartyType?,
    val typeSpecified: Boolean?,
    val contactList: List<CufxContact>?,
    val fiUserIdList: List<String>?,
    val householdId: String?,
    val customData: List<CufxBillPayValuePair>
)
