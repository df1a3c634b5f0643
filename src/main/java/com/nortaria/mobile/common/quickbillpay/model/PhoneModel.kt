/*
 * Holds a typed phone number; smsRegistered is nullable, so an unknown status stays apart from
 * false.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class PhoneModel(val type: PhoneTypeModel, val number: String, val smsRegistered: Boolean?)
