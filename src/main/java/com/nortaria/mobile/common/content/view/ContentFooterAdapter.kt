package com.nortaria.mobile.common.content.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.common.content.model.ContentFooterModel
import io.noties.markwon.Markwon

/**
 * The screen's content footer (FOOTER_CUSTOM) as the last row of its list; the text is Markdown
 * when the footer's format says so, as an interstitial's body is.
 */
class ContentFooterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	var footer: ContentFooterModel? = null
		set(value) {
			field = value
			notifyDataSetChanged()
		}

	override fun getItemCount(): Int = if (footer == null) 0 else 1

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
			LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)) {}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val text = holder.itemView as TextView
		val footer = footer ?: return
		if (footer.format == "markdown") Markwon.create(text.context).setMarkdown(text, footer.text) else text.text = footer.text
	}
}
