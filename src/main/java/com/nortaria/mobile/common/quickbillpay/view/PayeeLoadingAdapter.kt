/*
 * Shows a set number of static placeholder payee rows while real payees load; nothing is bound per
 * position.
 */
package com.nortaria.mobile.common.quickbillpay.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.nortaria.mobile.orb.R

class PayeeLoadingAdapter(val context: Context) : RecyclerView.Adapter<PayeeLoadingAdapter.PayeeLoadingViewHolder>() {
    /**
     * Number of placeholder rows, 3 by default. Changing it does not notify RecyclerView, so the
     * caller must do that.
     */
    var count: Int = 3

    inner class PayeeLoadingViewHolder(val context: Context, private val payeeLoadingView: View, val parent: ViewGroup) :
        RecyclerView.ViewHolder(payeeLoadingView) {

    }

    override fun getItemCount(): Int {
        return count
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayeeLoadingAdapter.PayeeLoadingViewHolder {
        val payeeLoading: View = LayoutInflater.from(parent.context).inflate(R.layout.quick_bill_pay_payee_placeholder, parent, false)
        return PayeeLoadingViewHolder(context, payeeLoading, parent)
    }

    /**
     * Left empty because each placeholder row shows only its inflated layout.
     */
    override fun onBindViewHolder(holder: PayeeLoadingAdapter.PayeeLoadingViewHolder, position: Int) {

    }
}
