/*
 * Builds the transaction detail screen from its layout and a fragment-scoped
 * TransactionDetailFragmentViewModel. One list stacks four adapters, and each LiveData observer
 * copies a value into one adapter or link view and refreshes it; links open through ACTION_VIEW
 * intents. Observers are attached before setup is called. The account comes from AccountManager's
 * cached live value: when none is cached, the error state shows at once and setup is never called.
 * Start the fragment through newInstance so both ids are present.
 */
package com.nortaria.mobile.widgets.accounts.transaction.details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.api.data.OrbTransaction
import com.nortaria.mobile.common.ui.CustomFontTextView
import com.nortaria.mobile.common.user.accounts.AccountManager
import com.nortaria.mobile.orb.R

/**
 * A transaction's details: its fields, the editable memo, the check images or the link to them,
 * and the dispute link.
 */
class TransactionDetailFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.widget_accounts_transaction_detail, container, false)
        // Scoped to this fragment, so the view model is not shared with the host activity or other
        // fragments.
        val viewModel = ViewModelProvider(this).get(TransactionDetailFragmentViewModel::class.java)
        val fieldAdapter = FieldAdapter()
        val memoAdapter = TransactionDetailEditableMemoAdapter(viewModel)
        val checkImageAdapter = TransactionDetailCheckImageAdapter()
        val errorAdapter = TransactionDetailErrorAdapter(false)
        val list = view.findViewById<RecyclerView>(R.id.transaction_details_list)
        list.layoutManager = LinearLayoutManager(context)
        // Screen order: fields, then memo, then check images, with the error row last.
        list.adapter = ConcatAdapter(fieldAdapter, memoAdapter, checkImageAdapter, errorAdapter)
        val ssoLink = view.findViewById<TextView>(R.id.transaction_details_check_image_link)
        val disputeLink = view.findViewById<TextView>(R.id.transaction_details_dispute_link)

        viewModel.showLoadingLiveData.observe(viewLifecycleOwner) { view.findViewById<ProgressBar>(R.id.transaction_details_loading).isVisible = it }
        viewModel.showErrorLiveData.observe(viewLifecycleOwner) {
            errorAdapter.showError = it
            errorAdapter.notifyDataSetChanged()
        }
        viewModel.detailFieldsLiveData.observe(viewLifecycleOwner) {
            fieldAdapter.fields = it
            fieldAdapter.notifyDataSetChanged()
        }
        // The memo row stays hidden until the first memo value arrives, then stays shown for the
        // life of this view.
        viewModel.editableMemoTextLiveData.observe(viewLifecycleOwner) {
            memoAdapter.showMemo = true
            memoAdapter.memo = it
            memoAdapter.notifyDataSetChanged()
        }
        viewModel.checkImagesLiveData.observe(viewLifecycleOwner) {
            checkImageAdapter.checkImages = it
            checkImageAdapter.notifyDataSetChanged()
        }
        viewModel.ssoCheckImageLabelLiveData.observe(viewLifecycleOwner) { ssoLink.text = it }
        // An empty URL hides the link. Each new URL replaces the click listener, so a tap opens
        // the latest one.
        viewModel.ssoCheckImageUrlLiveData.observe(viewLifecycleOwner) { url ->
            ssoLink.isVisible = url.isNotEmpty()
            ssoLink.setOnClickListener { openLink(url) }
        }
        viewModel.mobileDisputeLinkLiveData.observe(viewLifecycleOwner) { disputeLink.isVisible = it }
        disputeLink.setOnClickListener { viewModel.openDisputeLink() }
        viewModel.openExternalLinkLiveData.observe(viewLifecycleOwner) { openLink(it) }

        // value reads what is cached now, without waiting; it is null when the account is not
        // loaded, which takes the error branch.
        val account = AccountManager.getInstance().getLiveAccount(requireArguments().getString(ARG_ACCOUNT_ID)!!).value
        if (account != null) {
            // Only the transaction's id is passed in, wrapped in an OrbTransaction.
            viewModel.setup(account, OrbTransaction(requireArguments().getString(ARG_TRANSACTION_ID)!!))
        } else {
            // Set directly so the spinner stops and the error row shows without any load.
            viewModel.showLoadingLiveData.value = false
            viewModel.showErrorLiveData.value = true
        }
        return view
    }

    private fun openLink(url: String) {
        // When no installed app can show the URL, startActivity throws ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Plain label and value rows that reuse the account detail field layout, with its icon hidden.
     */
    private class FieldAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var fields: List<Pair<String, String>> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.account_detail_account_number, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.findViewById<CustomFontTextView>(R.id.detail_label).text = fields[position].first
            holder.itemView.findViewById<CustomFontTextView>(R.id.detail_value).text = fields[position].second
            holder.itemView.findViewById<ImageView>(R.id.detail_icon).visibility = View.GONE
        }

        override fun getItemCount() = fields.size
    }

    companion object {
        const val ARG_ACCOUNT_ID = "accountId"
        const val ARG_TRANSACTION_ID = "transactionId"

        fun newInstance(accountId: String, transactionId: String) = TransactionDetailFragment().apply {
            arguments = bundleOf(ARG_ACCOUNT_ID to accountId, ARG_TRANSACTION_ID to transactionId)
        }
    }
}
