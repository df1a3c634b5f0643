/*
 * Supplies a load-more row that is always present. The adapter gives the row's binding and the
 * current displayEnabled value to the listener, which decides how the row looks. Changing the flag
 * has no effect until the row is bound again.
 */
package com.nortaria.mobile.common.settings.digitalid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.orb.databinding.DigitalIdSettingsActivityLoadMoreItemBinding

class  DigitalIdSettingsActivityLoadMoreAdapter : RecyclerView.Adapter<DigitalIdSettingsActivityLoadMoreAdapter.DigitalIdSettingsActivityLoadMoreViewHolder>(){
  /**
   * The default does nothing, so the row stays exactly as inflated until a listener is set.
   */
  var listener: (DigitalIdSettingsActivityLoadMoreItemBinding, displayEnabled: Boolean) -> Unit = { _, _-> }
  var displayEnabled: Boolean = false

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DigitalIdSettingsActivityLoadMoreAdapter.DigitalIdSettingsActivityLoadMoreViewHolder {
    val binding = DigitalIdSettingsActivityLoadMoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return DigitalIdSettingsActivityLoadMoreViewHolder(binding)
  }

  override fun onBindViewHolder(holder: DigitalIdSettingsActivityLoadMoreAdapter.DigitalIdSettingsActivityLoadMoreViewHolder, position: Int) {
    holder.bind()
  }

  /**
   * Unlike the header and empty-view adapters, the count does not depend on displayEnabled.
   */
  override fun getItemCount(): Int = 1

  inner class DigitalIdSettingsActivityLoadMoreViewHolder(val binding: DigitalIdSettingsActivityLoadMoreItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The flag is read when bind runs, so a change after binding needs the row to be bound again.
     */
    fun bind() = listener(binding, displayEnabled)
  }
}
