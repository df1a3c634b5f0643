/*
 * Lists previous digital ID verification requests, one row per DigitalIdVerificationRequestModel.
 * The adapter keeps the items in its own private list. All row content comes from the listener
 * lambda, which receives the row binding and the model at that position.
 */
package com.nortaria.mobile.common.settings.digitalid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.android.app.configuration.FraudReportingMethod
import com.nortaria.api.digitalid.model.DigitalIdVerificationRequestModel
import com.nortaria.mobile.orb.databinding.DigitalIdSettingsActivityItemBinding

class DigitalIdSettingsPreviousActivityAdapter : RecyclerView.Adapter<DigitalIdSettingsPreviousActivityAdapter.DigitalIdSettingsActivityItemViewHolder>() {
    private val itemList: MutableList<DigitalIdVerificationRequestModel> = mutableListOf()

    /**
     * This defaults to a no-op, so rows stay exactly as inflated until a caller assigns a binder.
     */
    var listener: (DigitalIdSettingsActivityItemBinding, DigitalIdVerificationRequestModel) -> Unit = { _, _ -> }
    var fraudReportingMethod: FraudReportingMethod = FraudReportingMethod.None

    /**
     * Replaces the list contents with the given items, copied into the adapter's own list. It
     * sends no change notification, so the caller must notify the adapter afterwards, for example
     * with notifyDataSetChanged.
     */
    fun setItems(items: List<DigitalIdVerificationRequestModel>) {
        itemList.clear()
        itemList.addAll(items)
    }

    override fun getItemCount() = itemList.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DigitalIdSettingsActivityItemViewHolder {
        val binding = DigitalIdSettingsActivityItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return DigitalIdSettingsActivityItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: DigitalIdSettingsActivityItemViewHolder,
        position: Int,
    ) {
        holder.bind(itemList[position])
    }

    inner class DigitalIdSettingsActivityItemViewHolder(val binding: DigitalIdSettingsActivityItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(model: DigitalIdVerificationRequestModel) {
            listener(binding, model)
        }
    }
}
