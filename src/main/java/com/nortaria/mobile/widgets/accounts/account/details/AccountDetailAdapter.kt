/*
 * Turns each display item's viewType into a holder, then binds by the item's class. Type 0
 * inflates the section title layout, and any other value inflates the field layout.
 * onBindViewHolder casts the holder to the kind the item's class needs, so an item whose viewType
 * disagrees with its class fails that cast.
 */
package com.nortaria.mobile.widgets.accounts.account.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.common.ui.CustomFontTextView
import com.nortaria.mobile.orb.R

/**
 * Shows the detail items: section titles and label/value fields. Reassigning items does not
 * refresh the list by itself.
 */
class AccountDetailAdapter(
    var items: List<AccountDetailDisplayItem> = listOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) SectionViewHolder(parent) else FieldViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The when has no else branch: an item of any other subclass binds nothing, and a recycled
        // row keeps what it showed before.
        when (val item = items[position]) {
            is AccountDetailDisplaySection -> (holder as SectionViewHolder).bind(item)
            is AccountDetailDisplayField -> (holder as FieldViewHolder).bind(item)
        }
    }

    override fun getItemCount() = items.size

    class SectionViewHolder(
        parent: ViewGroup,
        itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.widget_accounts_detail_section, parent, false)
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: AccountDetailDisplaySection) {
            itemView.findViewById<CustomFontTextView>(R.id.detail_section_title).text = item.section.name
        }
    }

    class FieldViewHolder(
        parent: ViewGroup,
        itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.account_detail_account_number, parent, false)
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: AccountDetailDisplayField) {
            // The label falls back to the field's name when the field has no display name.
            itemView.findViewById<CustomFontTextView>(R.id.detail_label).text = item.field.displayName ?: item.field.name
            itemView.findViewById<CustomFontTextView>(R.id.detail_value).text = item.field.value
            // The shared field layout carries an icon that these rows never show.
            itemView.findViewById<ImageView>(R.id.detail_icon).visibility = View.GONE
        }
    }
}
