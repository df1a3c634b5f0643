/*
 * Loads the balance peek in one coroutine. It reads the stored settings, loads the chosen accounts
 * and wraps each in a row view model. It then loads alerts for those accounts and publishes them
 * all as LiveData. Pay now taps from payment alerts become payNowAction. Any other tap that needs
 * the full app becomes logInAction. Content cards load separately through the content base class.
 */
package com.nortaria.mobile.common.snapshot.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nortaria.mobile.common.actionablealerts.ActionableAlertRepository
import com.nortaria.mobile.common.actionablealerts.toActionableAlertTypes
import com.nortaria.mobile.common.actionablealerts.viewmodel.ActionableAlertViewModel
import com.nortaria.mobile.common.actionablealerts.viewmodel.PaymentDueSoon
import com.nortaria.mobile.common.actionablealerts.viewmodel.PaymentOverdue
import com.nortaria.mobile.common.content.model.ContentArea
import com.nortaria.mobile.common.content.viewmodel.ContentActivityViewModel
import com.nortaria.mobile.common.content.viewmodel.ContentCardViewModel
import com.nortaria.mobile.common.settings.snapshot.SnapshotEnabledState
import com.nortaria.mobile.common.settings.snapshot.SnapshotSettingsRepo
import com.nortaria.mobile.common.user.accounts.AccountRepo
import com.nortaria.mobile.common.util.SingleLiveEvent
import com.nortaria.mobile.common.util.getColor
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The balance peek before log in: the chosen accounts with their balances (a tap shows recent
 * transactions), the actionable alerts first and the snapshot's content cards. Anything that needs
 * the full app (see all, an alert, an account) asks for log in.
 */
class SnapshotActivityViewModel(app: Application) : ContentActivityViewModel(app) {
    @Inject
    lateinit var snapshotSettingsRepo: SnapshotSettingsRepo

    @Inject
    lateinit var accountRepo: AccountRepo

    @Inject
    lateinit var actionableAlertRepository: ActionableAlertRepository

    val loadingLiveData = MutableLiveData(true)
    val errorLiveData = MutableLiveData<String?>()
    val alertsLiveData = MutableLiveData<List<ActionableAlertViewModel>>(emptyList())
    val accountsLiveData = MutableLiveData<List<SnapshotAccountViewModel>>(emptyList())
    val logInAction = SingleLiveEvent<Unit>()
    val expandInterstitialAction = SingleLiveEvent<ContentCardViewModel>()
    val payNowAction = SingleLiveEvent<String>()

    init {
        (app as MainApplication).component.inject(this)
        // The base class uses this path to find the snapshot's content.
        path = SNAPSHOT_PATH
    }

    /**
     * Asks for one header card and one body card.
     */
    override fun getContentAreaParams(): Array<Pair<ContentArea, Int>> =
        arrayOf(Pair(ContentArea.HEADER_CARD, 1), Pair(ContentArea.BODY_CARD, 1))

    fun load() {
        // The content check starts separately, before the accounts load.
        checkForContent(SNAPSHOT_PATH)
        viewModelScope.launch {
            // Set again so a repeated load shows the placeholders once more.
            loadingLiveData.value = true
            val settings = snapshotSettingsRepo.getSnapshotSettings(app)
            try {
                // A disabled snapshot is treated the same as no chosen accounts.
                val ids = if (settings.snapshotEnabledState == SnapshotEnabledState.Enabled) settings.enabledAccountIds else emptyList()
                if (ids.isEmpty()) {
                    errorLiveData.value = app.getString(R.string.snapshot_no_accounts)
                } else {
                    // The account load blocks, so it runs on the IO dispatcher.
                    val accounts = withContext(Dispatchers.IO) { accountRepo.loadAccounts(app, ids).blockingFirst() }
                    // Each row's loader fetches up to TRANSACTION_COUNT transactions on the IO
                    // dispatcher, when that row is tapped.
                    accountsLiveData.value = accounts.map { account ->
                        SnapshotAccountViewModel(
                            account, account.getColor(app.resources), app.getString(R.string.snapshot_available_balance),
                            app.getString(R.string.snapshot_transactions_error), viewModelScope
                        ) { id -> withContext(Dispatchers.IO) { accountRepo.loadTransactionsForAccount(id, TRANSACTION_COUNT).blockingFirst().transactions } }
                    }
                    val activities = actionableAlertRepository.getAlerts()
                    // Looks up one pay now URL for each loaded account that has an alert. Alerts
                    // on accounts A, A and Z, with A and B loaded, give only A's URL.
                    val payNowUrls = activities.mapNotNull { it.accountId }.distinct()
                        .filter { id -> accounts.any { it.accountId == id } }
                        .associateWith { accountRepo.getPayNowUrl(app, it) }
                    // Only payment due soon and overdue alerts forward their pay now link.
                    // observeForever has no lifecycle owner, so it stays registered for as long as
                    // the alert does.
                    alertsLiveData.value = activities.toActionableAlertTypes(accounts, app.resources, payNowUrls).map { type ->
                        ActionableAlertViewModel(app, type).also { alert ->
                            if (type is PaymentDueSoon || type is PaymentOverdue) alert.payNowAction.observeForever { payNowAction.value = it }
                        }
                    }
                    // A successful load clears any earlier message.
                    errorLiveData.value = null
                }
            } catch (e: Exception) {
                // A failure in accounts, alerts or pay now URLs shows the general error. Lists
                // already set before the failure keep their values.
                Timber.e(e, "Error loading the snapshot")
                errorLiveData.value = app.getString(R.string.snapshot_error)
            }
            // Runs after success, no accounts and failure alike.
            loadingLiveData.value = false
        }
    }

    fun expandInterstitial(contentCardViewModel: ContentCardViewModel) {
        expandInterstitialAction.value = contentCardViewModel
    }

    fun clickActionableAlert(alert: ActionableAlertViewModel) {
        // Every alert tap leads to log in, whatever the alert is.
        logInAction.value = Unit
    }

    fun clickSeeAllTransactions(accountId: String?, count: Int) {
        // The event name carries the count, for example see_all_3.
        sendAnalyticsEvent("see_all_$count", "snapshot_transactions")
        logInAction.value = Unit
    }

    fun clickNoRecentTransactions(accountId: String?, count: Int) {
        sendAnalyticsEvent("no_recent_$count", "snapshot_transactions")
        logInAction.value = Unit
    }

    companion object {
        const val SNAPSHOT_PATH = "/snapshot"
        /**
         * The number of transactions each account row asks for.
         */
        const val TRANSACTION_COUNT = 3
    }
}
