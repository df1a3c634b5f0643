package com.nortaria.mobile.common.components.accounttoggle

/**
 * Receives a tap on an account toggle row.
 */
interface AccountToggleHandler {
    fun click(accountId: String)
}
