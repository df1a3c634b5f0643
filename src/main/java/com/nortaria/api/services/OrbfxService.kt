/*
 * RxJava Retrofit call for one account's transactions, with pageSize sent as a query parameter; it
 * emits the parsed response when subscribed.
 */
package com.nortaria.api.services

import com.nortaria.api.data.OrbTransactionResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface OrbfxService {
    @GET("orbfx/api/accounts/{accountId}/transactions")
    fun transactionsForSnapshotRx(
        @Path("accountId") accountId: String,
        @Query("pageSize") pageSize: Int
    ): Observable<OrbTransactionResponse>
}
