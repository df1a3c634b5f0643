/*
 * Follows the same pattern for an error notification. The row count is one or zero depending on
 * displayEnabled, and every bind passes the row binding to the listener to fill in.
 */
package com.nortaria.mobile.common.settings.digitalid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.orb.databinding.InlineErrorLightNotificationItemBinding

class InlineErrorLightNotificationAdapter : RecyclerView.Adapter<InlineErrorLightNotificationAdapter.InlineErrorLightNotificationViewHolder>() {

    var displayEnabled = false

    var listener: (InlineErrorLightNotificationItemBinding) -> Unit = { }

    /**
     * When displayEnabled is false the count is zero. RecyclerView then creates and binds no
     * holder, so the listener never runs.
     */
    override fun getItemCount() = if (displayEnabled) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InlineErrorLightNotificationViewHolder {
        val binding = InlineErrorLightNotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return InlineErrorLightNotificationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InlineErrorLightNotificationViewHolder, position: Int) {
        holder.bind()
    }

    inner class InlineErrorLightNotificationViewHolder(val binding: InlineErrorLightNotificationItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            listener(binding)
        }
    }
}
