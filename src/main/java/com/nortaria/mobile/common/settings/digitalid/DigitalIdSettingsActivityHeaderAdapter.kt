/*
 * Supplies an optional static header row, with one item when displayEnabled is true and none
 * otherwise. Nothing is bound to the row.
 */
package com.nortaria.mobile.common.settings.digitalid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.orb.databinding.DigitalIdSettingsActivityHeaderItemBinding

class DigitalIdSettingsActivityHeaderAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  var displayEnabled: Boolean = false

  override fun getItemCount(): Int = if (displayEnabled) 1 else 0

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = DigitalIdSettingsActivityHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    // An anonymous holder is enough because no view in the header is read or updated after
    // inflation.
    return object : RecyclerView.ViewHolder(binding.root) {}
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // static header, nothing to bind
  }
}
