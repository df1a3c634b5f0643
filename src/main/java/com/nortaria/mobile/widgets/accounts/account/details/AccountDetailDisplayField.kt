/*
 * Wraps one Field as a display item, built for non-empty values.
 */
package com.nortaria.mobile.widgets.accounts.account.details

import com.nortaria.api.data.Field

class AccountDetailDisplayField(val field: Field) : AccountDetailDisplayItem(1)
