/*
 * Describes one contact point whose channels are all nullable, so a contact may hold any mix of
 * phone, email, messaging, social or website.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxContact(
    val contactId: String?,
    val contactType: CufxContactType?,
    val phone: CufxPhone?,
    val email: CufxEmail?,
    val instantMessage: CufxInstantMessage?,
    val social: CufxSocialContactPoint?,
    val website: CufxWebsite?,
    val timeOfDay: String?,
    val timeOfDaySpecified: Boolean?,
    val customData: List<CufxBillPayValuePair>?
)
