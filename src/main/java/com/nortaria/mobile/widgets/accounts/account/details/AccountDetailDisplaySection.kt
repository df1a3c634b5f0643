/*
 * Wraps a named response section as a display item for the list.
 */
package com.nortaria.mobile.widgets.accounts.account.details

import com.nortaria.api.data.AccountDetailsResponse

class AccountDetailDisplaySection(val section: AccountDetailsResponse.Section) : AccountDetailDisplayItem(0)
