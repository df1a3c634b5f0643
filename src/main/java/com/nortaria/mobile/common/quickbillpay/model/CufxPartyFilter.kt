/*
 * Carries optional party-query criteria; every field defaults to null, so callers pass only the
 * lists and flags they need by name.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxPartyFilter(
    val partyIdList: List<String>? = null,
    val relationshipIdList: List<String>? = null,
    val contactIdList: List<String>? = null,
    val accountIdList: List<String>? = null,
    val taxIdList: List<String>? = null,
    val partyTypeList: List<String>? = null,
    val includeNotesFlag: Boolean? = null,
    val includeNotesFlagSpecified: Boolean? = null
)
