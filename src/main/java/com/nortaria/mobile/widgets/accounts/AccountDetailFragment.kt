/*
 * Builds one account's detail list from three adapters joined in order: the account number row,
 * the detail sections and the error row, each refreshed whole from its own view model LiveData.
 * Once the view exists, a coroutine fetches the account's details and passes the sections, the
 * account's plain and masked number fields and the account itself to the view model's setData.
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
import com.nortaria.api.DataResult
import com.nortaria.mobile.common.user.accounts.AccountManager
import com.nortaria.mobile.common.user.accounts.AccountRepo
import com.nortaria.mobile.common.util.getById
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.databinding.WidgetAccountsDetailListBinding
import com.nortaria.mobile.widgets.accounts.account.details.AccountDetailAccountNumberAdapter
import com.nortaria.mobile.widgets.accounts.account.details.AccountDetailAdapter
import com.nortaria.mobile.widgets.accounts.account.details.AccountDetailErrorAdapter
import com.nortaria.mobile.widgets.accounts.account.details.AccountDetailFragmentViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * One account's details: the account number row, the sections with their fields, or the error row.
 */
class AccountDetailFragment : Fragment() {
    @Inject
    lateinit var accountRepo: AccountRepo

    /**
     * accountRepo is injected here, before the coroutine below reads it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (requireActivity().application as MainApplication).component.inject(this)
        val viewModel = ViewModelProvider(this).get(AccountDetailFragmentViewModel::class.java)
        val numberAdapter = AccountDetailAccountNumberAdapter(viewModel = viewModel)
        val detailAdapter = AccountDetailAdapter()
        val errorAdapter = AccountDetailErrorAdapter(false)
        val binding = WidgetAccountsDetailListBinding.inflate(inflater, container, false)
        binding.detailList.layoutManager = LinearLayoutManager(context)
        binding.detailList.adapter = ConcatAdapter(numberAdapter, detailAdapter, errorAdapter)

        viewModel.showAccountNumberLiveData.observe(viewLifecycleOwner) {
            numberAdapter.showAccountNumber = it
            numberAdapter.notifyDataSetChanged()
        }
        viewModel.detailItemLiveData.observe(viewLifecycleOwner) {
            detailAdapter.items = it
            detailAdapter.notifyDataSetChanged()
        }
        viewModel.showErrorLiveData.observe(viewLifecycleOwner) {
            errorAdapter.showError = it
            errorAdapter.notifyDataSetChanged()
        }

        // Set by newInstance; a fragment built any other way makes the !! throw.
        val accountId = requireArguments().getString(ARG_ACCOUNT_ID)!!
        // Tied to the view's lifecycle, so it is cancelled when the view is destroyed and each new
        // view starts a fresh load.
        viewLifecycleOwner.lifecycleScope.launch {
            // Takes only the account's current value; if it has not loaded yet, the account and
            // both number fields reach setData as null.
            val account = AccountManager.getInstance().getLiveAccount(accountId).value
            val details = accountRepo.loadAccountDetailsAsync(accountId)
            // A details result other than Success passes null sections; the two number fields are
            // looked up in the account's customData by the ids AccountNumber and
            // MaskedAccountNumber.
            viewModel.setData(
                (details as? DataResult.Success)?.data?.sections,
                account?.customData?.getById(ACCOUNT_NUMBER),
                account?.customData?.getById(MASKED_ACCOUNT_NUMBER),
                account
            )
        }
        return binding.root
    }

    companion object {
        const val ARG_ACCOUNT_ID = "accountId"
        private const val ACCOUNT_NUMBER = "AccountNumber"
        private const val MASKED_ACCOUNT_NUMBER = "MaskedAccountNumber"

        fun newInstance(accountId: String) = AccountDetailFragment().apply { arguments = bundleOf(ARG_ACCOUNT_ID to accountId) }
    }
}
