/*
 * Uses data class equality for both checks. A transaction whose description, amount or pending
 * flag changes is seen as a different row.
 */
package com.nortaria.mobile.common.snapshot.view

import androidx.recyclerview.widget.DiffUtil
import com.nortaria.mobile.common.snapshot.viewmodel.SnapshotTransactionViewModel

class TransactionDiffCallback : DiffUtil.ItemCallback<SnapshotTransactionViewModel>() {
    override fun areItemsTheSame(oldItem: SnapshotTransactionViewModel, newItem: SnapshotTransactionViewModel) =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: SnapshotTransactionViewModel, newItem: SnapshotTransactionViewModel) =
        oldItem == newItem
}
