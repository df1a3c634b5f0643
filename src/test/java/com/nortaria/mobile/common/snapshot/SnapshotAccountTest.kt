package com.nortaria.mobile.common.snapshot

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.api.ApiRig
import com.nortaria.api.ApiRig.Companion.CLIENT_ID
import com.nortaria.api.ApiRig.Companion.CLIENT_SECRET
import com.nortaria.api.cufx.CufxApiService
import com.nortaria.api.cufx.data.v3.Accounts.Account
import com.nortaria.api.cufx.data.v3.Accounts.AccountMessage
import com.nortaria.api.oauth.OauthGenerateTokenUseCase
import com.nortaria.api.oauth.OauthRepository
import com.nortaria.api.services.OrbfxService
import com.nortaria.mobile.common.service.ServicesProvider
import com.nortaria.mobile.common.snapshot.view.TransactionAdapter
import com.nortaria.mobile.common.snapshot.viewmodel.SnapshotAccountUIState
import com.nortaria.mobile.common.snapshot.viewmodel.SnapshotAccountViewModel
import com.nortaria.mobile.orb.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SnapshotAccountTest {
    private val rig = ApiRig()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @After
    fun tearDown() = rig.shutdown()

    private fun logIn() = runBlocking {
        OauthGenerateTokenUseCase(OauthRepository(rig.oauthService, rig.app))(CLIENT_ID, CLIENT_SECRET, rig.grantCode())
    }

    private fun accounts(): List<Account> = runBlocking {
        rig.service<CufxApiService>().accountsAsyncResponse(AccountMessage().apply { messageContext = ServicesProvider.createMessageContext(rig.app) }).body()!!
    }

    /** A row as the snapshot builds it: recent transactions from the back end's snapshot call. */
    private fun row(account: Account) = SnapshotAccountViewModel(account, 0, "Available balance", "Recent transactions could not be loaded.", MainScope()) { id ->
        withContext(Dispatchers.IO) { rig.service<OrbfxService>().transactionsForSnapshotRx(id, 3).blockingFirst().transactions }
    }

    private fun settle(row: SnapshotAccountViewModel): SnapshotAccountUIState {
        val deadline = System.currentTimeMillis() + 5000
        while (row.snapshotAccountUIState.value is SnapshotAccountUIState.TransactionsLoading && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return row.snapshotAccountUIState.value!!
    }

    @Test
    fun anAccountShowsItsBalanceAndATapShowsItsRecentTransactions() {
        logIn()
        val savings = row(accounts()[0])
        val collapsed = savings.snapshotAccountUIState.value!!
        assertEquals(listOf("Everyday Savings", "*0001", "$2,310.55"), listOf(collapsed.accountName, collapsed.accountNumber, collapsed.balance))

        savings.clickAccount()
        val expanded = settle(savings) as SnapshotAccountUIState.TransactionsExpanded
        val adapter = TransactionAdapter()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        adapter.submitList(expanded.transactions)
        ShadowLooper.idleMainLooper()
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val confirmed = list.getChildAt(0)
        val pending = list.getChildAt(1)
        assertEquals("Payroll deposit", confirmed.findViewById<TextView>(R.id.snapshot_confirmed_transaction_description).text.toString())
        assertEquals(View.GONE, confirmed.findViewById<TextView>(R.id.snapshot_pending_transaction_description).visibility)
        assertEquals("-80.00", pending.findViewById<TextView>(R.id.snapshot_pending_transaction_amount).text.toString())
        assertEquals(View.GONE, pending.findViewById<TextView>(R.id.snapshot_confirmed_transaction_amount).visibility)
        assertEquals(2, savings.transactionList?.size)

        savings.clickAccount()
        assertTrue(savings.snapshotAccountUIState.value is SnapshotAccountUIState.TransactionsCollapsed)
    }

    @Test
    fun anAccountWithoutTransactionsSaysSoAndAFailedLoadShowsTheError() {
        logIn()
        val all = accounts()
        val checking = row(all[1])
        checking.clickAccount()
        assertTrue(settle(checking) is SnapshotAccountUIState.TransactionsNone)

        rig.oauthStore.delete()
        rig.tokenIron.delete()
        val savings = row(all[0])
        savings.clickAccount()
        val error = settle(savings) as SnapshotAccountUIState.TransactionsError
        assertEquals("Recent transactions could not be loaded.", error.errorMsg)
    }
}
