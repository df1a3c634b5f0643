/*
 * Single-item RecyclerView adapter that shows at most one content card. Assigning
 * contentCardViewModel drives the insert, change or remove notification, and checkForDismissed
 * clears the model once it reports dismissed.
 */
package com.nortaria.mobile.common.content.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.common.content.viewmodel.ContentCardViewModel
import com.nortaria.mobile.orb.databinding.ContentCardItemBinding

class ContentCardAdapter : RecyclerView.Adapter<ContentCardAdapter.ContentCardItemViewHolder>() {

	var contentCardViewModel: ContentCardViewModel? = null
		set(value) {
			// The adapter holds at most one item, at position 0. Replacing one non-null model with
			// another changes that item.
			val valueUpdated = field != value
			val hadItem = field != null
			field = value
			if (valueUpdated) {
				if (value == null) {
					notifyItemRemoved(0)
				} else if (hadItem) {
					notifyItemChanged(0)
				} else {
					notifyItemInserted(0)
				}
			}
		}

	override fun getItemCount(): Int = if (contentCardViewModel == null) 0 else 1

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentCardItemViewHolder {
		val binding = ContentCardItemBinding.inflate(
				LayoutInflater.from(parent.context),
				parent,
				false
		)
		return ContentCardItemViewHolder(binding)
	}

	override fun onBindViewHolder(holder: ContentCardItemViewHolder, position: Int) {
		// Position is ignored because the only item is at position 0.
		holder.bind(contentCardViewModel)
	}

	fun checkForDismissed(){
		if (contentCardViewModel?.dismissed == true){
			// Going through the setter sends notifyItemRemoved(0).
			contentCardViewModel = null
		}
	}

	inner class ContentCardItemViewHolder(val binding: ContentCardItemBinding) : RecyclerView.ViewHolder(binding.root) {
		fun bind(viewModel: ContentCardViewModel?) {
			// Binding only assigns the model to the root view's viewModel property.
			binding.root.viewModel = viewModel
		}
	}
}
