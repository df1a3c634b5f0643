/*
 * Shows a single ErrorView row titled with the no-transaction-details message while showError is
 * true, and no rows otherwise.
 */
package com.nortaria.mobile.widgets.accounts.transaction.details

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.nortaria.mobile.common.ui.ErrorView
import com.nortaria.mobile.orb.R

class TransactionDetailErrorAdapter(
    var showError: Boolean
) : RecyclerView.Adapter<TransactionDetailErrorAdapter.TransactionDetailLoadingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionDetailLoadingViewHolder {
        return TransactionDetailLoadingViewHolder(parent)
    }

    override fun onBindViewHolder(holder: TransactionDetailLoadingViewHolder, position: Int) {
        holder.bind()
    }

    /**
     * showError is read on each count, so changing it changes the count between zero and one.
     */
    override fun getItemCount() = if (showError) 1 else 0

    inner class TransactionDetailLoadingViewHolder(
        parent: ViewGroup,
        itemView: ErrorView = ErrorView(parent.context)
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * itemView is built as an ErrorView in code rather than inflated, so the cast back to
         * ErrorView here holds.
         */
        fun bind() {
            (itemView as ErrorView).setTitle(itemView.resources.getString(R.string.widget_accounts_no_transaction_details))
        }
    }
}
