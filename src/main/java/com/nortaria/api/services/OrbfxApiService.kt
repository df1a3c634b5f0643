/*
 * Retrofit declarations for the orbfx endpoints: navigation, account and widget settings, account
 * and transaction details, and posting a transaction memo. The methods that return a parsed body
 * directly throw on a non-2xx reply. The methods that return Response leave the status for the
 * caller to read, and the two Response<Unit> calls keep no body.
 */
package com.nortaria.api.services

import com.nortaria.api.data.AccountDetailsResponse
import com.nortaria.api.data.Memo
import com.nortaria.api.data.Navigation
import com.nortaria.api.data.TransactionDetailsResponse
import com.nortaria.api.orbfx.AccountSettings
import com.nortaria.api.orbfx.RemoteDepositSettings
import com.nortaria.api.orbfx.WidgetSettings
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OrbfxApiService {
    @GET("orbfx/api/navigation")
    suspend fun getNavigation(@Query("platform") platform: String): Navigation?

    @GET("orbfx/api/settings")
    suspend fun getAccountSettingsAsync(): AccountSettings

    @GET("orbfx/api/WidgetSettings/Settings")
    suspend fun getSettingsWidgetSettingsAsync(): WidgetSettings

    @GET("orbfx/api/WidgetSettings/RemoteDeposit")
    suspend fun getRemoteDepositSettingsAsync(): RemoteDepositSettings

    /** Read as raw JSON from DataCache (the Flutter settings channel); the body is not parsed here. */
    @GET("orbfx/api/WidgetSettings/MyAccountsV2")
    suspend fun getMyAccountsWidgetSettingsAsync(): Response<Unit>

    @GET("orbfx/api/accounts/{accountId}/details")
    suspend fun getAccountDetailsAsync(@Path("accountId") accountId: String): Response<AccountDetailsResponse>

    /**
     * Reads one transaction by its account and transaction ids; the memo post below addresses the
     * same transaction through the same two path segments.
     */
    @GET("orbfx/api/accounts/{accountId}/transactions/{transactionId}")
    suspend fun transactionDetails(
        @Path("accountId") accountId: String,
        @Path("transactionId") transactionId: String
    ): TransactionDetailsResponse?

    @POST("orbfx/api/accounts/{accountId}/transactions/{transactionId}/memo")
    suspend fun transactionMemoAsync(
        @Path("accountId") accountId: String,
        @Path("transactionId") transactionId: String,
        @Body memo: Memo
    ): Response<Unit>
}
