/*
 * Supplies exactly one switch row whose content is drawn entirely by an external
 * EnableSwitchBindListener. The adapter only holds the switch state in public fields. Each time
 * the row is bound, it passes that state and the inflated binding to the listener.
 */
package com.nortaria.mobile.common.settings.digitalid

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.orb.databinding.DigitalIdSettingsEnableSwitchItemBinding

class DigitalIdSettingsEnableSwitchAdapter(val context: Context?) : RecyclerView.Adapter<DigitalIdSettingsEnableSwitchAdapter.DigitalIdSettingsEnableSwitchViewHolder>() {
    /**
     * When this is null, bind does nothing, so the row keeps whatever its layout was inflated
     * with.
     */
    var switchListener: EnableSwitchBindListener? = null
    /**
     * These three flags are read only at bind time. After changing them, the row must be rebound,
     * for example with notifyItemChanged(0), before the listener sees the new values.
     */
    var isSwitchChecked: Boolean = false
    var showEnableLoading: Boolean = false
    var isSwitchEnabled: Boolean = true

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DigitalIdSettingsEnableSwitchViewHolder {
        val binding = DigitalIdSettingsEnableSwitchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return DigitalIdSettingsEnableSwitchViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: DigitalIdSettingsEnableSwitchViewHolder,
        position: Int,
    ) {
        holder.bind()
    }

    override fun getItemCount() = 1

    inner class DigitalIdSettingsEnableSwitchViewHolder(val binding: DigitalIdSettingsEnableSwitchItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            switchListener?.onBind(binding, isSwitchChecked, showEnableLoading, isSwitchEnabled)
        }
    }

    interface EnableSwitchBindListener {
        fun onBind(
            binding: DigitalIdSettingsEnableSwitchItemBinding,
            isSwitchChecked: Boolean,
            showEnableLoading: Boolean,
            isSwitchEnabled: Boolean,
        )
    }
}
