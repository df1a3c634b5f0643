/*
 * Shows at most one editable memo row, present only while showMemo is true and prefilled from
 * memo. The holder reads memo and viewModel from the adapter that owns it. Typing toggles a
 * character-limit message at 40 characters, and when the field loses focus its text is handed to
 * viewModel.saveMemo. The adapter never writes back to memo itself.
 */
package com.nortaria.mobile.widgets.accounts.transaction.details

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nortaria.mobile.orb.R

class TransactionDetailEditableMemoAdapter(
    val viewModel: TransactionDetailFragmentViewModel,
    var showMemo: Boolean = false,
    var memo: String? = null
) : RecyclerView.Adapter<TransactionDetailEditableMemoAdapter.TransactionDetailEditableMemoViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionDetailEditableMemoViewHolder {
        return TransactionDetailEditableMemoViewHolder(parent)
    }

    override fun onBindViewHolder(holder: TransactionDetailEditableMemoViewHolder, position: Int) {
        holder.bind()
    }

    /**
     * With a count of zero or one, bind needs no position.
     */
    override fun getItemCount() = if (showMemo) 1 else 0

    inner class TransactionDetailEditableMemoViewHolder(
        parent: ViewGroup,
        itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.widget_accounts_transaction_detail_editable_memo, parent, false)
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Keeps the watcher added on the last bind, so that rebinding this holder can remove it
         * first and the field never collects more than one watcher.
         */
        private var memoWatcher: TextWatcher? = null

        fun bind() {
            // A null memo is shown as an empty field.
            itemView.findViewById<EditText>(R.id.transaction_details_memo_edit_text).setText(memo ?: "")

            memoWatcher?.let { itemView.findViewById<EditText>(R.id.transaction_details_memo_edit_text).removeTextChangedListener(it) }
            itemView.findViewById<EditText>(R.id.transaction_details_memo_edit_text).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // At 39 characters the message stays INVISIBLE, and at 40 or more it becomes
                    // VISIBLE. INVISIBLE keeps its space, so the row height does not jump.
                    itemView.findViewById<TextView>(R.id.transaction_details_memo_character_limit_error).visibility =
                        if (s.toString().length >= 40) View.VISIBLE else View.INVISIBLE
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }.also { memoWatcher = it })

            // Assigning the listener replaces any earlier one. The memo is saved only when focus
            // leaves the field, not on each keystroke.
            itemView.findViewById<EditText>(R.id.transaction_details_memo_edit_text).onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    if (!hasFocus) {
                        // The cast holds because this listener is set only on the memo EditText.
                        viewModel.saveMemo((v as EditText).text.toString())
                    }
                }
            }
        }
    }
}
