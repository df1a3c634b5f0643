/*
 * Shows a list of snapshot transactions, with each row drawn as either pending or confirmed. As a
 * ListAdapter it holds the current list and uses TransactionDiffCallback to work out which rows
 * changed when a new list is submitted. onBindViewHolder takes the item at the bound position and
 * passes it to ViewHolder.bind. bind fills the row's text views and switches between two view
 * groups according to the item's pending flag.
 */
package com.nortaria.mobile.common.snapshot.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.common.snapshot.viewmodel.SnapshotTransactionViewModel
import com.nortaria.mobile.common.ui.CustomFontTextView
import com.nortaria.mobile.orb.R

class TransactionAdapter : ListAdapter<SnapshotTransactionViewModel, TransactionAdapter.ViewHolder>(
    TransactionDiffCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.snapshot_transaction_item, parent, false)
    )

    override fun onBindViewHolder(
        holder: TransactionAdapter.ViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.bind(item)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(transaction: SnapshotTransactionViewModel) =
            with(transaction) {
                // The pending text fields are filled for every item before the branch, so they
                // hold current values even when the confirmed group is the one shown.
                itemView.findViewById<CustomFontTextView>(R.id.snapshot_pending_transaction_description).text = description
                itemView.findViewById<CustomFontTextView>(R.id.snapshot_pending_transaction_amount).text = amount

                // Both branches set the visibility of both groups because rows are recycled. A
                // holder last bound to a pending item must have its pending group hidden again
                // when it shows a confirmed one, and the reverse.
                if (pending) {

                    itemView.findViewById<Group>(R.id.snapshot_pending_transaction_group).visibility = View.VISIBLE
                    itemView.findViewById<Group>(R.id.snapshot_confirmed_transaction_group).visibility = View.GONE
                    itemView.findViewById<CustomFontTextView>(R.id.snapshot_pending_transaction_description).text = description
                    itemView.findViewById<CustomFontTextView>(R.id.snapshot_pending_transaction_amount).text = amount
                } else {

                    itemView.findViewById<Group>(R.id.snapshot_pending_transaction_group).visibility = View.GONE
                    itemView.findViewById<Group>(R.id.snapshot_confirmed_transaction_group).visibility = View.VISIBLE
                    itemView.findViewById<CustomFontTextView>(R.id.snapshot_confirmed_transaction_description).text = description
                    itemView.findViewById<CustomFontTextView>(R.id.snapshot_confirmed_transaction_amount).text = amount
                }
            }
    }
}
