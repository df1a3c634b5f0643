/*
 * RecyclerView adapter that shows one row per payment method view model. Each holder inflates a
 * data-binding item and is bound to the view model at the same index, together with the lifecycle
 * owner.
 */
package com.nortaria.mobile.common.quickbillpay.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.nortaria.mobile.common.quickbillpay.viewmodel.PaymentMethodItemViewModel
import com.nortaria.mobile.orb.databinding.QuickBillPayPaymentMethodItemBinding

class PaymentMethodAdapter (
    val context: Context?,
    private val lifecycleOwner: LifecycleOwner
): RecyclerView.Adapter<PaymentMethodAdapter.PayeeMethodHolder>() {
    private var recyclerView: RecyclerView? = null
    /**
     * Filled by callers. The adapter does not notify RecyclerView of changes, so callers must do
     * that after editing the list.
     */
    val paymentMethodItemViewModelList = mutableListOf<PaymentMethodItemViewModel>()
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun getItemCount(): Int {
        return paymentMethodItemViewModelList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodAdapter.PayeeMethodHolder {
        val binding = QuickBillPayPaymentMethodItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PayeeMethodHolder (binding)
    }

    inner class PayeeMethodHolder (
        val binding: QuickBillPayPaymentMethodItemBinding
    ) : RecyclerView.ViewHolder(binding.root){
        fun bind(position: Int) {
            val model = paymentMethodItemViewModelList[position]
            binding.run {
                itemViewModel = paymentMethodItemViewModelList[position]
                // Qualified with the adapter because inside binding.run a bare lifecycleOwner
                // would refer to the binding's own property.
                lifecycleOwner = this@PaymentMethodAdapter.lifecycleOwner
            }
        }
    }

    override fun onBindViewHolder(holder: PayeeMethodHolder, position: Int) {
        // The position comes straight from RecyclerView and indexes the list, so the list must not
        // change without a notify before binding.
        holder.bind(position)
    }
}
