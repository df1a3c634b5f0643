package com.nortaria.mobile.widgets.accounts

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.nortaria.mobile.common.content.view.ContentActivity
import com.nortaria.mobile.orb.MainApplication

/**
 * Hosts the account list; its view model loads the account settings and, asked by the list, the
 * screen's content areas.
 */
class AccountListActivity : ContentActivity() {
    private val viewModel by lazy { ViewModelProvider(this).get(AccountListActivityViewModel::class.java) }

    override fun getActivityViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as MainApplication).component.inject(this)
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, AccountListFragment()).commit()
        }
    }

    companion object {
        const val PATH = "/accounts"
    }
}
