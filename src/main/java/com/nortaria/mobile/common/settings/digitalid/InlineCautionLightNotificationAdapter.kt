/*
 * Shows an optional single caution notification row: no row while displayEnabled is false and one
 * row while it is true. The listener fills in the row's content and receives the inflated binding
 * on every bind.
 */
package com.nortaria.mobile.common.settings.digitalid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.orb.databinding.InlineCautionLightNotificationItemBinding

class InlineCautionLightNotificationAdapter : RecyclerView.Adapter<InlineCautionLightNotificationAdapter.InlineCautionLightNotificationViewHolder>() {

    /**
     * Changing this flag does not by itself update the list. The caller must notify the adapter
     * that the row was inserted or removed.
     */
    var displayEnabled = false

    /**
     * This defaults to a no-op, which leaves the row as inflated.
     */
    var listener: (InlineCautionLightNotificationItemBinding) -> Unit = { }

    override fun getItemCount() = if (displayEnabled) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InlineCautionLightNotificationViewHolder {
        val binding = InlineCautionLightNotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return InlineCautionLightNotificationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InlineCautionLightNotificationViewHolder, position: Int) {
        holder.bind()
    }

    inner class InlineCautionLightNotificationViewHolder(val binding: InlineCautionLightNotificationItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            listener(binding)
        }
    }
}
