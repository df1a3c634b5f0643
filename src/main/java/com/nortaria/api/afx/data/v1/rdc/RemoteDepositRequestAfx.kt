/*
 * Moshi JSON request body that wraps exactly one remote deposit message.
 */
package com.nortaria.api.afx.data.v1.rdc

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteDepositRequestAfx(
    val remoteDepositMessage: RemoteDepositMessageAfx
)
