/*
 * RecyclerView adapter that shows one card per payee view model, then a create-payee card and an
 * error card that are both bound to the shared activity view model. Position drives everything:
 * getItemViewType picks the card type from the position, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder passes the position or the shared view model to the holder. Each
 * holder also sets the lifecycle owner so that bound LiveData updates the card.
 */
package com.nortaria.mobile.common.quickbillpay.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.nortaria.mobile.common.quickbillpay.viewmodel.PayeeViewModel
import com.nortaria.mobile.common.quickbillpay.viewmodel.QuickBillPayActivityViewModel
import com.nortaria.mobile.orb.databinding.QuickBillPayCreatePayeeCardBinding
import com.nortaria.mobile.orb.databinding.QuickBillPayErrorCardBinding
import com.nortaria.mobile.orb.databinding.QuickBillPayPayeeCardBinding

class PayeeAdapter(
    val context: Context?,
    private val lifecycleOwner: LifecycleOwner,
    val quickBillPayActivityViewModel: QuickBillPayActivityViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var recyclerView: RecyclerView? = null
    /**
     * Filled by callers. The adapter never notifies RecyclerView itself, so whoever changes the
     * list must call the notify methods.
     */
    val payeeList = mutableListOf<PayeeViewModel>()

    private val VIEW_TYPE_PAYEE = 1
    private val VIEW_TYPE_CREATE_PAYEE_BUTTON = 2

    private val VIEW_TYPE_ERROR = 3

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun getItemCount(): Int {
        // With 3 payees the count is 5: positions 0 to 2 are payees, 3 is the create-payee card
        // and 4 is the error card. An empty list still yields the two extra cards.
        return payeeList.size + 2 // +1 for 'Create Payee' Button for display purposes below list of payees
            // +2 to also add an error card item
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Positions are checked against the list size, so the two trailing cards always follow
            // the last payee; with an empty list they sit at 0 and 1.
            payeeList.size -> VIEW_TYPE_CREATE_PAYEE_BUTTON
            payeeList.size + 1 -> VIEW_TYPE_ERROR
            else -> VIEW_TYPE_PAYEE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_PAYEE -> {
                PayeeViewHolder(context, QuickBillPayPayeeCardBinding.inflate(inflater, parent, false))
            }
            VIEW_TYPE_ERROR -> {
                ErrorViewHolder(context, QuickBillPayErrorCardBinding.inflate(inflater, parent, false))
            }
            else -> {
                // Any type other than payee or error, which here can only be the create-payee
                // type, gets the button card.
                CreatePayeeButtonViewHolder(context, QuickBillPayCreatePayeeCardBinding.inflate(inflater, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
        is PayeeViewHolder -> holder.bind(position)
        is CreatePayeeButtonViewHolder -> holder.bind()
        is ErrorViewHolder -> holder.bind()
        else -> {}
    }
    }

    inner class PayeeViewHolder(
        val context: Context?,
        private val binding: QuickBillPayPayeeCardBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // Called only for positions below payeeList.size, because getItemViewType sends the
            // two trailing positions to other holders.
            binding.viewModel = payeeList[position]
            binding.lifecycleOwner = lifecycleOwner
        }
    }

    inner class ErrorViewHolder(val context: Context?, private val binding: QuickBillPayErrorCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.viewModel = quickBillPayActivityViewModel
            binding.lifecycleOwner = lifecycleOwner
        }
    }

    inner class CreatePayeeButtonViewHolder(
        val context: Context?,
        private val binding: QuickBillPayCreatePayeeCardBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.viewModel = quickBillPayActivityViewModel
            binding.lifecycleOwner = lifecycleOwner
        }
    }
}
