/*
 * Shows a fixed number of copies of the account toggle placeholder layout, with no data bound to
 * them. getItemCount returns size, so a size of zero shows nothing.
 */
package com.nortaria.mobile.common.components.accounttoggle

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.orb.R

class AccountToggleLoadingAdapter(val context: Context?, val size: Int) :
    RecyclerView.Adapter<AccountToggleLoadingAdapter.AccountToggleLoadingViewHolder>() {
    /**
     * The count is fixed when the adapter is built, so showing a different number of placeholders
     * needs a new adapter.
     */
    override fun getItemCount() = size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AccountToggleLoadingViewHolder(
            context,
            LayoutInflater.from(parent.context).inflate(
                R.layout.account_toggle_placeholder, parent,
                false
            ),
            parent
        )

    override fun onBindViewHolder(holder: AccountToggleLoadingViewHolder, position: Int) {
        holder.bind()
    }

    inner class AccountToggleLoadingViewHolder(val context: Context?, itemView: View, val parent: ViewGroup) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Binding does nothing, so every row shows the layout exactly as it was inflated.
         */
        fun bind() {
        }
    }
}
