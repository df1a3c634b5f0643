/*
 * Loads account data from two remote services and returns it either as reactive streams or as
 * DataResult values. The suspend account load first asks the payment-info use case for core names.
 * It then fetches accounts over a week-long transaction window and flags each account whose core
 * name is in that list. Finally it stores the list in the shared AccountManager and returns it.
 * The pay-now path loads account details, picks the makePayment action and joins it to a
 * configured base URL, while failures in the suspend paths are logged and returned as
 * DataResult.Error rather than thrown.
 */
package com.nortaria.mobile.common.user.accounts

import android.content.Context

import com.nortaria.api.DataResult
import com.nortaria.api.cufx.CufxApiService
import com.nortaria.api.cufx.CufxService
import com.nortaria.api.cufx.data.v3.Accounts.Account
import com.nortaria.api.cufx.data.v3.Accounts.AccountFilter
import com.nortaria.api.cufx.data.v3.Accounts.AccountIdList
import com.nortaria.api.cufx.data.v3.Accounts.AccountMessage
import com.nortaria.api.data.AccountDetailsResponse
import com.nortaria.api.data.OrbTransactionResponse
import com.nortaria.api.orbfx.AccountListPaymentInfoAccountTypesUseCase
import com.nortaria.api.services.OrbfxApiService
import com.nortaria.api.services.OrbfxService
import com.nortaria.mobile.common.config.ConfigHelper
import com.nortaria.mobile.common.service.ServicesProvider
import com.nortaria.mobile.common.util.getCoreName

import io.reactivex.Observable

import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.coroutineScope

import timber.log.Timber

class AccountRepo @Inject constructor(
    private val cufxService: CufxService,
    private val cufxApiService: CufxApiService,
    private val orbfxService: OrbfxService,
    private val orbfxApiService: OrbfxApiService,
    private val accountListPaymentInfoAccountTypesUseCase: AccountListPaymentInfoAccountTypesUseCase
) {

    /**
     * With the default empty id list no AccountIdList is set, so the filter names no accounts;
     * loadAccountsAsync relies on this.
     */
    private fun buildLoadAccountsMessage(context: Context, accountIds: List<String> = emptyList()): AccountMessage = AccountMessage().apply {
        this.accountFilter = AccountFilter().apply {
            transactionEndDateTime = Date()
            if (accountIds.isNotEmpty()) {
                accountIdList = AccountIdList(accountIds)
            }
            // The start is set seven days before the end, so the filter covers the week ending
            // now, and both come from one clock read.
            val transactionStart = Calendar.getInstance()
            transactionStart.time = transactionEndDateTime
            transactionStart.add(Calendar.DAY_OF_YEAR, -7)
            transactionStartDateTime = transactionStart.time
        }
        this.messageContext = ServicesProvider.createMessageContext(context)
    }

    fun loadAccounts(context: Context, accountIds: List<String>): Observable<List<Account>> {
        // The message, including its seven-day window, is built when this method is called, not
        // when the Observable is subscribed.
        return cufxService.accountsRx(buildLoadAccountsMessage(context, accountIds))
    }

    suspend fun loadAccountsAsync(context: Context): DataResult<List<Account>> {
        val billPayAccountIds = mutableListOf<String>()

        // Any non-success result leaves the list empty, so every account then gets
        // paymentInfoEnabled false instead of the load failing.
        when (val billPayAccountIdsResult = accountListPaymentInfoAccountTypesUseCase()) {
            is DataResult.Success -> billPayAccountIds.addAll(billPayAccountIdsResult.data)
            else -> { /* other results are ignored */ }
        }

        try {
            val accountsResponse = cufxApiService.accountsAsyncResponse(buildLoadAccountsMessage(context))
            val accounts = accountsResponse.body()
            // Accounts with a null or blank accountId are dropped before flagging, caching and
            // returning; a null body stays null and falls to the error branches.
            val accountsWithoutNullableIds = accounts?.filter { !it.accountId.isNullOrBlank() }
            if (accountsResponse.isSuccessful && accountsWithoutNullableIds != null) {
                accountsWithoutNullableIds.forEach { account ->
                    val accountCoreName = account.customData?.getCoreName()
                    // A null custom data or core name never matches, because the list only holds
                    // strings returned by the use case.
                    account.paymentInfoEnabled = billPayAccountIds.contains(accountCoreName)
                }
                // The cached list is the filtered one with flags already set, so readers of
                // AccountManager see the same objects returned here.
                AccountManager.getInstance().setAccounts(accountsWithoutNullableIds)
                return DataResult.Success(accountsWithoutNullableIds)
            } else if (!accountsResponse.isSuccessful) {
                // Both throws are caught just below, so callers get a DataResult.Error carrying
                // this message, for example "Retrofit response failed with 500.".
                throw Exception("Retrofit response failed with ${accountsResponse.code()}.")
            } else {
                throw Exception("Account list is null!")
            }
        } catch (e: Exception) {
            Timber.e(e, "Error getting Accounts.")
            return DataResult.Error(e)
        }
    }

    /**
     * Follows the same success and error shape as loadAccountsAsync, but with no filtering and
     * nothing cached.
     */
    internal suspend fun loadAccountDetailsAsync(accountId: String): DataResult<AccountDetailsResponse> {
        try {
            val accountDetailsResponse = orbfxApiService.getAccountDetailsAsync(accountId)
            val accountDetails = accountDetailsResponse.body()
            return if (accountDetailsResponse.isSuccessful && accountDetails != null) {
                DataResult.Success(accountDetails)
            } else if (!accountDetailsResponse.isSuccessful) {
                throw Exception("Retrofit response failed with ${accountDetailsResponse.code()}.")
            } else {
                throw Exception("Account details is null!")
            }
        } catch (e: Exception) {
            Timber.e(e, "Error getting Account Details.")
            return DataResult.Error(e)
        }
    }

    suspend fun getPayNowUrl(
        context: Context,
        accountId: String
    ): String? = coroutineScope {
        // Any details error gives null, and so does a missing or empty makePayment entry, through
        // getSsoUrl.
        when (val accountDetailsResult = loadAccountDetailsAsync(accountId)) {
            is DataResult.Success -> {
                val accountDetails = accountDetailsResult.data
                val makePaymentActionUrl = accountDetails.accountActions["makePayment"]
                getSsoUrl(context, makePaymentActionUrl)
            }
            else -> null
        }
    }

    // url containing "singleSignOn", "sso" or "/mobile/" is prefixed with the base url, otherwise with the platform base url
    private fun getSsoUrl(context: Context, ssoUrl: String?): String? {
        return when {
            ssoUrl.isNullOrEmpty() -> {
                null
            }
            // Matching is case-insensitive: "/Mobile/pay" lowercases to "/mobile/pay" and gets the
            // base URL, while "/bills/pay" gets the platform base URL. The path is appended as is,
            // with no separator added.
            ssoUrl.lowercase(Locale.US).contains("singlesignon") ||
                ssoUrl.lowercase(Locale.US).contains("sso") ||
                ssoUrl.lowercase(Locale.US).contains("/mobile/") -> {
                "${ConfigHelper.getInstance(context).baseUrl}$ssoUrl"
            }
            else -> {
                "${ConfigHelper.getInstance(context).getPlatformBaseUrl()}$ssoUrl"
            }
        }
    }

    fun loadTransactionsForAccount(accountId: String, pageSize: Int): Observable<OrbTransactionResponse> {
        // Passes straight through to the service; pageSize is not checked here.
        return orbfxService.transactionsForSnapshotRx(accountId, pageSize)
    }
}
