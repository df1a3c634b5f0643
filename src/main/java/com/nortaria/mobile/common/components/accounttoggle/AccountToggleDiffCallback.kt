package com.nortaria.mobile.common.components.accounttoggle

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same account when their ids match, and unchanged when account, checked and enabled
 * all match.
 */
class AccountToggleDiffCallback : DiffUtil.ItemCallback<AccountToggleViewModel>() {
    override fun areItemsTheSame(oldItem: AccountToggleViewModel, newItem: AccountToggleViewModel) =
        oldItem.getAccountId() == newItem.getAccountId()

    override fun areContentsTheSame(oldItem: AccountToggleViewModel, newItem: AccountToggleViewModel) =
        oldItem.equalsOtherViewModel(newItem)
}
