/*
 * Holds one contact's id and type, with optional phone and email.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class ContactModel(
  val contactId: String,
  val contactType: ContactTypeModel,
  val phone: PhoneModel?,
  val email: EmailModel?
)
