/*
 * Builds the transaction list in code, with no layout: a RecyclerView whose ConcatAdapter stacks
 * the transactions, the error row and the content footer. It reads the activity-scoped
 * AccountDetailActivityViewModel for two things: the footer, which it follows through LiveData,
 * and the account repository, from which it loads one page once per created view. Create it
 * through newInstance so the account id argument exists, and host it in an AccountDetailActivity,
 * which opens a tapped transaction.
 */
package com.nortaria.mobile.widgets.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.api.data.OrbTransaction
import com.nortaria.mobile.common.content.view.ContentFooterAdapter
import com.nortaria.mobile.orb.databinding.TransactionItemBinding
import com.nortaria.mobile.widgets.accounts.account.details.AccountDetailErrorAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * One account's transactions, one row each, above the screen's content footer; a row opens the
 * transaction's details. When they can't be loaded, the error row stands in their place.
 */
class AccountTransactionsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity, so every fragment of the same activity that asks for it gets
        // this one instance.
        val content = ViewModelProvider(requireActivity()).get(AccountDetailActivityViewModel::class.java)
        // Throws when the fragment was not created through newInstance.
        val accountId = requireArguments().getString(ARG_ACCOUNT_ID)!!
        val transactionAdapter = TransactionAdapter { (requireActivity() as AccountDetailActivity).openTransaction(accountId, it.id) }
        val footerAdapter = ContentFooterAdapter()
        val errorAdapter = AccountDetailErrorAdapter(false)
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(context)
        // Adapter order is screen order: transaction rows first, then the error row, with the
        // footer always last.
        list.adapter = ConcatAdapter(transactionAdapter, errorAdapter, footerAdapter)
        content.contentFooterLiveData.observe(viewLifecycleOwner) { footerAdapter.footer = it }

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The repository call blocks, so it runs on the IO dispatcher. blockingFirst waits
                // for the first emission only, and a stream that errors or ends empty throws into
                // the catch below.
                transactionAdapter.transactions = withContext(Dispatchers.IO) {
                    content.accountRepo.loadTransactionsForAccount(accountId, PAGE_SIZE).blockingFirst().transactions
                }
                // Assigning the list does not redraw it, so the adapter is told by hand.
                transactionAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                Timber.e(e, "Error getting Transactions.")
                errorAdapter.showError = true
                errorAdapter.notifyDataSetChanged()
            }
        }
        return list
    }

    private class TransactionAdapter(val onClick: (OrbTransaction) -> Unit) : RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder>() {
        var transactions: List<OrbTransaction> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TransactionViewHolder(TransactionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
            val transaction = transactions[position]
            holder.binding.transactionDescription.text = transaction.description
            holder.binding.transactionAmount.text = transaction.amount
            // The listener is set on every bind so that a recycled row opens the transaction it
            // now shows.
            holder.binding.root.setOnClickListener { onClick(transaction) }
        }

        override fun getItemCount() = transactions.size

        class TransactionViewHolder(val binding: TransactionItemBinding) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        private const val ARG_ACCOUNT_ID = "accountId"
        /**
         * Only the first 50 transactions are requested; nothing here loads further pages.
         */
        private const val PAGE_SIZE = 50

        fun newInstance(accountId: String) = AccountTransactionsFragment().apply { arguments = bundleOf(ARG_ACCOUNT_ID to accountId) }
    }
}
