/*
 * Shows the account number as at most one RecyclerView row, present only while showAccountNumber
 * is true. On bind, the holder reads the current values of the view model's masked and full
 * account number LiveData instead of observing them. When both values are non-empty, a tap swaps
 * the displayed text between them and swaps the icon with it. When only one value exists, that
 * value is shown with no icon and no tap action.
 */
package com.nortaria.mobile.widgets.accounts.account.details

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.common.ui.CustomFontTextView
import com.nortaria.mobile.orb.R

class AccountDetailAccountNumberAdapter(
    var showAccountNumber: Boolean = false,
    var viewModel: AccountDetailFragmentViewModel
) : RecyclerView.Adapter<AccountDetailAccountNumberAdapter.AccountDetailAccountNumberViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountDetailAccountNumberViewHolder {
        return AccountDetailAccountNumberViewHolder(parent)
    }

    override fun onBindViewHolder(viewHolder: AccountDetailAccountNumberViewHolder, position: Int) {
        viewHolder.bind()
    }

    override fun getItemCount(): Int {
        // One row while the flag is set, none otherwise. The flag is a plain var, so the count
        // changes only when this method is next called.
        return if (showAccountNumber) 1 else 0
    }

    inner class AccountDetailAccountNumberViewHolder(
        parent: ViewGroup,
        itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.account_detail_account_number, parent, false)
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind() {
            itemView.findViewById<CustomFontTextView>(R.id.detail_label).text = itemView.resources.getString(R.string.widget_account_details_account_number_label)
            // Toggling needs both values. If either is missing, the icon is hidden and the
            // listener is cleared, so a recycled holder does not keep a listener from an earlier
            // bind.
            if (viewModel.maskedAccountNumberLiveData.value.isNullOrEmpty() || viewModel.accountNumberLiveData.value.isNullOrEmpty()) {
                itemView.findViewById<ImageView>(R.id.detail_icon).visibility = View.GONE
                itemView.setOnClickListener(null)
            } else {
                itemView.findViewById<ImageView>(R.id.detail_icon).visibility = View.VISIBLE
                // Toggles between the masked and the full account number
                itemView.setOnClickListener { view ->
                    if (viewModel.maskedAccountNumberLiveData.value == itemView.findViewById<CustomFontTextView>(R.id.detail_value).text) {
                        showAccountNumber()
                    } else if (viewModel.accountNumberLiveData.value == itemView.findViewById<CustomFontTextView>(R.id.detail_value).text) {
                        showMaskedAccountNumber()
                    }
                }
            }

            // The masked number is shown first when there is one. If both values are null or
            // empty, the value text is left as it already was.
            if (!viewModel.maskedAccountNumberLiveData.value.isNullOrEmpty()) {
                showMaskedAccountNumber()
            } else if (!viewModel.accountNumberLiveData.value.isNullOrEmpty()) {
                showAccountNumber()
            }
        }

        /**
         * While the full number is on screen, the icon offers to hide it. If the drawable cannot
         * be loaded, no tint is applied and the image is cleared.
         */
        fun showAccountNumber() {
            itemView.findViewById<CustomFontTextView>(R.id.detail_value).text = viewModel.accountNumberLiveData.value
            val drawable: Drawable? = ContextCompat.getDrawable(itemView.context, R.drawable.ic_hide_24dp)
            drawable?.setTint(itemView.context.getColor(R.color.itemDetailFont))
            itemView.findViewById<ImageView>(R.id.detail_icon).setImageDrawable(drawable)
        }

        /**
         * While the masked number is on screen, the icon offers to reveal the full number.
         */
        fun showMaskedAccountNumber() {
            itemView.findViewById<CustomFontTextView>(R.id.detail_value).text = viewModel.maskedAccountNumberLiveData.value
            val drawable: Drawable? = ContextCompat.getDrawable(itemView.context, R.drawable.ic_show_24dp)
            drawable?.setTint(itemView.context.getColor(R.color.itemDetailFont))
            itemView.findViewById<ImageView>(R.id.detail_icon).setImageDrawable(drawable)
        }
    }
}
