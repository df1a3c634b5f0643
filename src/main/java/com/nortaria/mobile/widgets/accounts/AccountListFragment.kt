/*
 * Stacks six adapters in one list: ribbon, header card, accounts, body card, error and footer. The
 * ribbon, both cards and the footer follow the content LiveData of the activity-scoped
 * AccountListActivityViewModel, while the accounts, the error row and the refresh spinner follow
 * this fragment's own AccountListFragmentViewModel. Tapping a content card opens its interstitial,
 * and tapping an account starts AccountDetailActivity for its id.
 */
package com.nortaria.mobile.widgets.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.android.app.navigation.Navigator
import com.nortaria.api.cufx.data.v3.Accounts.Account
import com.nortaria.mobile.common.content.view.ContentCardAdapter
import com.nortaria.mobile.common.content.view.ContentFooterAdapter
import com.nortaria.mobile.common.content.view.TopRibbonAdapter
import com.nortaria.mobile.common.content.viewmodel.ContentActivityViewModel
import com.nortaria.mobile.common.content.viewmodel.ContentCardViewModel
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.databinding.AccountSingleLineBinding
import com.nortaria.mobile.orb.databinding.WidgetAccountsListFragmentBinding
import com.nortaria.mobile.widgets.accounts.account.details.AccountDetailErrorAdapter

/**
 * The member's accounts, one row each, between the screen's content areas; a row opens the
 * account's details, a swipe reloads.
 */
class AccountListFragment : Fragment() {
    private lateinit var viewModel: AccountListFragmentViewModel
    /**
     * The adapters are fields, so they outlive a destroyed view and keep the last account list
     * until the LiveData delivers again.
     */
    private val accountAdapter = AccountAdapter { openAccount(it) }
    private val errorAdapter = AccountDetailErrorAdapter(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: the activity's view model survives configuration changes, so the
        // path and the content check are not repeated.
        if (savedInstanceState == null) {
            val content = ViewModelProvider(requireActivity()).get(AccountListActivityViewModel::class.java)
            content.path = AccountListActivity.PATH
            content.checkForContent(AccountListActivity.PATH)
        }
    }

    /**
     * Dependencies are injected each time the view is made, before the view models are fetched.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (requireActivity().application as MainApplication).component.inject(this)
        viewModel = ViewModelProvider(this).get(AccountListFragmentViewModel::class.java)
        // The host's content areas: shared with AccountListActivity, which shows its interstitial.
        val content = ViewModelProvider(requireActivity()).get(AccountListActivityViewModel::class.java)
        val ribbonAdapter = TopRibbonAdapter(content)
        val headerAdapter = ContentCardAdapter()
        val bodyAdapter = ContentCardAdapter()
        val footerAdapter = ContentFooterAdapter()
        val binding = WidgetAccountsListFragmentBinding.inflate(inflater, container, false)
        binding.accountList.layoutManager = LinearLayoutManager(context)
        binding.accountList.adapter = ConcatAdapter(ribbonAdapter, headerAdapter, accountAdapter, bodyAdapter, errorAdapter, footerAdapter)
        // Each content LiveData only replaces its adapter's value; the header and body observers
        // also hook tap handling onto the new card.
        content.contentTopRibbonLiveData.observe(viewLifecycleOwner) { ribbonAdapter.topRibbonModel = it }
        content.contentHeaderCardLiveData.observe(viewLifecycleOwner) {
            headerAdapter.contentCardViewModel = it
            showInterstitialOnClick(it, content.contentHeaderCardContentUidLiveData, content)
        }
        content.contentBodyCardLiveData.observe(viewLifecycleOwner) {
            bodyAdapter.contentCardViewModel = it
            showInterstitialOnClick(it, content.contentBodyCardContentUidLiveData, content)
        }
        content.contentFooterLiveData.observe(viewLifecycleOwner) { footerAdapter.footer = it }
        // The swipe only asks for a reload; refreshingLiveData below is what turns the spinner
        // off.
        binding.accountswiperefresh.setOnRefreshListener { viewModel.loadAccounts() }

        viewModel.accountsLiveData.observe(viewLifecycleOwner) {
            accountAdapter.accounts = it
            accountAdapter.notifyDataSetChanged()
        }
        viewModel.showErrorLiveData.observe(viewLifecycleOwner) {
            errorAdapter.showError = it
            errorAdapter.notifyDataSetChanged()
        }
        viewModel.refreshingLiveData.observe(viewLifecycleOwner) { binding.accountswiperefresh.isRefreshing = it }
        return binding.root
    }

    /** A card's tap opens its interstitial, as a content screen's expandInterstitial does. */
    private fun showInterstitialOnClick(card: ContentCardViewModel?, contentUid: LiveData<String>, content: ContentActivityViewModel) {
        // Each card gets its own observer for the view's lifetime. The content uid, path and card
        // type are read at tap time, so they are the latest values, and the interstitial is marked
        // viewed before navigating.
        card?.cardClickedAction?.observe(viewLifecycleOwner) { interstitial ->
            interstitial.viewed = true
            Navigator.showInterstitial(requireActivity(), contentUid.value, content.pathLiveData.value, card.cardTypeLiveData.value.toString())
        }
    }

    /**
     * The detail activity opens on this account's page and lets the user swipe to the others.
     */
    private fun openAccount(account: Account) {
        startActivity(AccountDetailActivity.newIntent(requireContext(), account.accountId))
    }

    private class AccountAdapter(val onClick: (Account) -> Unit) : RecyclerView.Adapter<AccountAdapter.AccountViewHolder>() {
        var accounts: List<Account> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            AccountViewHolder(AccountSingleLineBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * The click lambda captures the account bound at this position, so a rebind after the list
         * changes swaps it; every row gets the same primary colour.
         */
        override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
            val account = accounts[position]
            holder.binding.accountName.text = account.accountNickName
            holder.binding.accountColor.setBackgroundResource(R.color.colorPrimary)
            holder.binding.root.setOnClickListener { onClick(account) }
        }

        override fun getItemCount() = accounts.size

        class AccountViewHolder(val binding: AccountSingleLineBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
