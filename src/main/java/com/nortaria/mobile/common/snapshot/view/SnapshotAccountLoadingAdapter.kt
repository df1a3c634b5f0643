/*
 * Supplies a set number of placeholder account rows to a RecyclerView. getItemCount returns the
 * mutable count field. Each row is inflated from the snapshot_account_placeholder layout, and bind
 * then tints that row's account bar with the placeholder colour.
 */
package com.nortaria.mobile.common.snapshot.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.orb.R

class SnapshotAccountLoadingAdapter(val context: Context) :
    RecyclerView.Adapter<SnapshotAccountLoadingAdapter.AccountLoadingViewHolder>() {

    /**
     * Number of placeholder rows. getItemCount reads it on every call, so the list length follows
     * whatever value it holds when the RecyclerView next asks. It starts at 3.
     */
    var count: Int = 3

    override fun getItemCount(): Int = count

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SnapshotAccountLoadingAdapter.AccountLoadingViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.snapshot_account_placeholder,
                parent, false)
        // The holder gets the adapter's context rather than parent.context, so the colour lookup
        // in bind resolves against the context the adapter was built with.
        return AccountLoadingViewHolder(context, itemView, parent)
    }

    override fun onBindViewHolder(
        holder: SnapshotAccountLoadingAdapter.AccountLoadingViewHolder,
        position: Int
    ) = holder.bind()

    inner class AccountLoadingViewHolder(
        val context: Context,
        private val accountLoadingView: View,
        val parent: ViewGroup
    ) : RecyclerView.ViewHolder(accountLoadingView) {


        fun bind() {

            val accountBar =
                accountLoadingView.findViewById<ImageView>(R.id.snapshot_placeholder_account_bar)

            // The layout must give the account bar a GradientDrawable background; any other
            // drawable type makes this cast throw ClassCastException.
            val accountBarDrawable = accountBar.background as GradientDrawable
            accountBarDrawable.color = ContextCompat.getColorStateList(
                context,
                R.color.snapshot_transaction_placeholder_color
            )

            val placeholder =
                accountLoadingView.findViewById<ImageView>(R.id.snapshot_placeholder_account_bar)

            placeholder.background = accountBarDrawable
        }
    }
}
