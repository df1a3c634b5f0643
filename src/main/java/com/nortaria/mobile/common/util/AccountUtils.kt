package com.nortaria.mobile.common.util

import android.content.res.Resources
import com.nortaria.api.cufx.data.v3.Accounts.Account
import com.nortaria.mobile.orb.R

/**
 * The account's colour bar: one colour for each account type, from R.array.account_colors.
 */
fun Account.getColor(resources: Resources): Int {
    val colors = resources.getIntArray(R.array.account_colors)
    return colors[(type?.ordinal ?: 0) % colors.size]
}
