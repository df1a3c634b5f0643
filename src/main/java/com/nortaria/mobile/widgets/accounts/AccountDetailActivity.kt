/*
 * Keeps one shown account id in step with two pagers: a page change in the top pager calls
 * showAccount, which records the id, sets the toolbar for it and rebuilds the bottom tabs. The id
 * comes from saved state or the launching intent and is saved again when the state is saved. The
 * view model's account list drives the top pager, and a transaction opens as a fragment over the
 * whole content area.
 */
package com.nortaria.mobile.widgets.accounts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.nortaria.api.cufx.data.v3.Accounts.Account
import com.nortaria.mobile.common.content.view.ContentActivity
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.databinding.WidgetsAccountsAccountDetailBinding
import com.nortaria.mobile.widgets.accounts.transaction.details.TransactionDetailFragment
import kotlinx.coroutines.launch

/**
 * The member's accounts one at a time: a pager of accounts on top, and below it the shown
 * account's transactions and details in tabs. A swipe down reloads the accounts and both tabs.
 */
class AccountDetailActivity : ContentActivity() {
    private val viewModel by lazy { ViewModelProvider(this).get(AccountDetailActivityViewModel::class.java) }
    private lateinit var binding: WidgetsAccountsAccountDetailBinding
    private val accountAdapter = AccountPagerAdapter()
    private lateinit var accountId: String

    override fun getActivityViewModel() = viewModel

    /**
     * Dependencies are injected before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (application as MainApplication).component.inject(this)
        super.onCreate(savedInstanceState)
        binding = WidgetsAccountsAccountDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The saved id, last set by showAccount, wins over the launching one, so the same account
        // stays shown after rotation; with neither present the !! throws.
        accountId = savedInstanceState?.getString(EXTRA_ACCOUNT_ID) ?: intent.getStringExtra(EXTRA_ACCOUNT_ID)!!
        // The view model outlives configuration changes, so the path and the content check are set
        // only on first creation.
        if (savedInstanceState == null) {
            viewModel.path = PATH
            viewModel.checkForContent(PATH)
        }
        binding.toolbar.setNavigationIcon(R.drawable.ic_toolbar_back)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.accountPager.adapter = accountAdapter
        binding.bottomPager.adapter = BottomPagerAdapter()
        binding.accountPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showAccount(accountAdapter.accounts[position])
        })
        viewModel.accountsLiveData.observe(this) { accounts ->
            accountAdapter.accounts = accounts
            accountAdapter.notifyDataSetChanged()
            // Example: accounts A, B, C with accountId B give position 1; an id not in the list
            // gives -1, raised to 0, so the first account is shown.
            val position = accounts.indexOfFirst { it.accountId == accountId }.coerceAtLeast(0)
            // Moving the pager to the page it already shows fires no onPageSelected, so that case
            // calls showAccount itself, as on a first load whose target sits at position 0; an
            // empty list skips it, since accounts[0] would throw.
            if (accounts.isNotEmpty() && binding.accountPager.currentItem == position) showAccount(accounts[position])
            binding.accountPager.currentItem = position
        }
        binding.accountdetailswiperefresh.setOnRefreshListener {
            lifecycleScope.launch {
                viewModel.loadAccountsAsync().await()
                binding.accountdetailswiperefresh.isRefreshing = false
            }
        }
        // The transaction's detail covers the screen until back.
        supportFragmentManager.addOnBackStackChangedListener {
            binding.root.isVisible = supportFragmentManager.backStackEntryCount == 0
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_ACCOUNT_ID, accountId)
    }

    private fun showAccount(account: Account) {
        // accountId is set first so the message callback can drop a late result: moving from A to
        // B before A's message arrives leaves accountId at B, and A's text is ignored. Clearing
        // the subtitle keeps the previous account's message from showing meanwhile.
        accountId = account.accountId
        binding.toolbar.title = account.accountNickName
        binding.toolbar.subtitle = null
        viewModel.getAccountMessage(account.accountId) { result ->
            if (accountId == account.accountId) binding.toolbar.subtitle = result.dataOrNull
        }
        // Because the bottom adapter answers POSITION_NONE, this makes both tab fragments be built
        // again for the new accountId.
        binding.bottomPager.adapter!!.notifyDataSetChanged()
    }

    fun openTransaction(accountId: String, transactionId: String) {
        // The detail replaces everything in android.R.id.content and goes on the back stack, so
        // back removes it again.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, TransactionDetailFragment.newInstance(accountId, transactionId))
            .addToBackStack(null)
            .commit()
    }

    private inner class AccountPagerAdapter : PagerAdapter() {
        var accounts: List<Account> = emptyList()

        override fun getCount() = accounts.size

        /**
         * instantiateItem returns the page's TextView itself, so the view and the item are the
         * same object.
         */
        override fun isViewFromObject(view: View, item: Any) = view == item

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            TextView(container.context).also {
                it.text = accounts[position].accountNickName
                it.gravity = Gravity.CENTER
                container.addView(it)
            }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)

        /**
         * POSITION_NONE makes every page be destroyed and built again on notifyDataSetChanged, so
         * a changed list shows its current names.
         */
        override fun getItemPosition(item: Any) = POSITION_NONE
    }

    /** The shown account's transactions and details; made again for each account shown. */
    private inner class BottomPagerAdapter : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Built with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the shown tab's fragment is
         * resumed; there are no tabs until accounts arrive, then two.
         */
        override fun getCount() = if (accountAdapter.accounts.isEmpty()) 0 else 2

        /**
         * Fragments read accountId when built, so each pair belongs to the account shown at that
         * moment.
         */
        override fun getItem(position: Int) =
            if (position == 0) AccountTransactionsFragment.newInstance(accountId) else AccountDetailFragment.newInstance(accountId)

        override fun getPageTitle(position: Int): String =
            getString(if (position == 0) R.string.widget_accounts_transactions_tab else R.string.widget_accounts_details_tab)

        override fun getItemPosition(item: Any) = POSITION_NONE
    }

    companion object {
        const val PATH = "/accounts/detail"
        /**
         * Serves both as the intent extra and as the saved state key.
         */
        const val EXTRA_ACCOUNT_ID = "accountId"

        fun newIntent(context: Context, accountId: String): Intent =
            Intent(context, AccountDetailActivity::class.java).putExtra(EXTRA_ACCOUNT_ID, accountId)
    }
}
