/*
 * Shows a single error row saying there are no account details, present only while showError is
 * true.
 */
package com.nortaria.mobile.widgets.accounts.account.details

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.common.ui.ErrorView
import com.nortaria.mobile.orb.R

class AccountDetailErrorAdapter(
    var showError: Boolean,
) : RecyclerView.Adapter<AccountDetailErrorAdapter.AccountDetailErrorViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountDetailErrorViewHolder {
        return AccountDetailErrorViewHolder(parent)
    }

    override fun onBindViewHolder(viewHolder: AccountDetailErrorViewHolder, position: Int) {
        viewHolder.bind()
    }

    override fun getItemCount(): Int {
        return if (showError) 1 else 0
    }

    /**
     * The view is built in code rather than inflated, and it defaults to an ErrorView from the
     * parent's context. The cast in bind relies on that default.
     */
    inner class AccountDetailErrorViewHolder(
        parent: ViewGroup,
        itemView: ErrorView = ErrorView(parent.context)
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind() {
            (itemView as ErrorView).setTitle(itemView.resources.getString(R.string.widget_accounts_no_account_details))
        }
    }
}
