/*
 * Holds account, routing, session and user details for remote deposit; @Parcelize generates the
 * Parcel code from the constructor properties.
 */
package com.nortaria.api.afx.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class VertifiRDCAccountAfx(
    val AccountIdentifier: String? = null,
    val Routing: String? = null,
    val Requestor: String?,
    val Session: String? = null,
    val Member: String? = null,
    val Timestamp: Long? = null,
    var Account: String? = null,
    val AccountType: String? = null,
    val AccountTitle: String? = null,
    val MAC: String? = null,
    val UserName: String? = null,
    val UserEmail: String? = null,
    val Profile: String? = null
) : Parcelable
