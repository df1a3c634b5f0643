package com.nortaria.mobile.widgets.accounts.account.details

/**
 * A row of the account detail list; viewType 0 is a section title, 1 a field.
 */
open class AccountDetailDisplayItem(val viewType: Int)
