/*
 * Message envelope holding a required context, an optional deposit list and an optional filter.
 */
package com.nortaria.api.afx.data.v1.rdc

data class RemoteDepositMessageAfx(
    val messageContext: MessageContextAfx,
    val remoteDepositList: RemoteDepositListAfx? = null,
    val remoteDepositFilter: RemoteDepositFilterAfx? = null
) {
    /**
     * Context only; list and filter are null.
     */
    constructor(
        messageContext: MessageContextAfx
    ) : this(
        messageContext = messageContext,
        remoteDepositList = null,
        remoteDepositFilter = null
    )

    /**
     * Context and list; filter stays null, matching the primary constructor's default.
     */
    constructor(
        messageContext: MessageContextAfx,
        remoteDepositList: RemoteDepositListAfx?
    ) : this(
        messageContext = messageContext,
        remoteDepositList = remoteDepositList,
        remoteDepositFilter = null
    )
}
