/*
 * RxJava form of the CUFX account request; the Observable emits the account list.
 */
package com.nortaria.api.cufx

import com.nortaria.api.cufx.data.v3.Accounts.Account
import com.nortaria.api.cufx.data.v3.Accounts.AccountMessage
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface CufxService {
    @POST("cufx/api/Account")
    fun accountsRx(@Body message: AccountMessage): Observable<List<Account>>
}
