/*
 * Supplies a fixed number of placeholder rows, each inflated from the shimmer layout with nothing
 * bound to it. The count never changes after construction.
 */
package com.nortaria.mobile.common.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.nortaria.mobile.orb.R

class SettingsShimmerAdapter constructor(val size: Int) :
   RecyclerView.Adapter<SettingsShimmerAdapter.ViewHolder>() {

   /**
    * A size of zero gives an empty list.
    */
   override fun getItemCount() = size

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      val view =
         LayoutInflater.from(parent.context).inflate(R.layout.settings_item_shimmer, parent, false)
      return ViewHolder(view)
   }

   // Shimmer placeholders carry no data to bind.
   override fun onBindViewHolder(holder: ViewHolder, position: Int) {
   }

   /**
    * As an inner class, each holder keeps a reference to its adapter.
    */
   inner class ViewHolder constructor(itemView: View) :
      RecyclerView.ViewHolder(itemView) {

   }
}
