/*
 * Supplies zero or one empty-state row to a RecyclerView. The displayEnabled flag sets the item
 * count, and the listener fills the row's binding each time it is bound. The adapter does not
 * notify on its own, so a caller that changes the flag must notify it.
 */
package com.nortaria.mobile.common.settings.digitalid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.orb.databinding.DigitalIdSettingsActivityEmptyViewItemBinding

class DigitalIdSettingsActivityEmptyViewAdapter : RecyclerView.Adapter<DigitalIdSettingsActivityEmptyViewAdapter.DigitalIdSettingsActivityEmptyViewHolder>(){
  var displayEnabled: Boolean = false
  /**
   * This is a no-op by default. The holder reads it when it binds, so a replacement takes effect
   * on the next bind.
   */
  var listener: (DigitalIdSettingsActivityEmptyViewItemBinding) -> Unit = { _ -> }

  /**
   * For example, true gives one row and false gives none, which removes the row from the list.
   */
  override fun getItemCount(): Int = if (displayEnabled) 1 else 0

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DigitalIdSettingsActivityEmptyViewAdapter.DigitalIdSettingsActivityEmptyViewHolder {
    val binding = DigitalIdSettingsActivityEmptyViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return DigitalIdSettingsActivityEmptyViewHolder(binding)
  }

  override fun onBindViewHolder(holder: DigitalIdSettingsActivityEmptyViewAdapter.DigitalIdSettingsActivityEmptyViewHolder, position: Int) {
    holder.bind()
  }

  /**
   * It is inner so that bind() uses the adapter's current listener.
   */
  inner class DigitalIdSettingsActivityEmptyViewHolder(val binding: DigitalIdSettingsActivityEmptyViewItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind() = listener(binding)
  }
}
