/*
 * Retrofit endpoints for the CUFX API: accounts, artifacts, activities, the bill-pay find calls
 * for payees, one-time and recurring payments, bills and parties, and posting a payment. The two
 * Response-typed calls, accountsAsyncResponse and postPayment, return non-2xx statuses as values
 * to check; the rest return the parsed list and throw HttpException on a non-2xx status. A null
 * stepUpCode leaves the StepUpCode header out, since Retrofit skips null header values.
 */
package com.nortaria.api.cufx

import com.nortaria.api.cufx.data.v3.Accounts.Account
import com.nortaria.api.cufx.data.v3.Accounts.AccountMessage
import com.nortaria.api.cufx.data.v3.Activity.ActivitiesMessage
import com.nortaria.api.cufx.data.v3.Activity.ActivityCufx
import com.nortaria.api.cufx.data.v3.Artifact.Artifact
import com.nortaria.api.cufx.data.v3.Artifact.ArtifactMessage
import com.nortaria.mobile.common.quickbillpay.model.CufxBill
import com.nortaria.mobile.common.quickbillpay.model.CufxBillPayeeRequest
import com.nortaria.mobile.common.quickbillpay.model.CufxBillPaymentOccurrence
import com.nortaria.mobile.common.quickbillpay.model.CufxBillPaymentOccurrenceRequest
import com.nortaria.mobile.common.quickbillpay.model.CufxBillPaymentRecurring
import com.nortaria.mobile.common.quickbillpay.model.CufxBillPaymentRecurringRequest
import com.nortaria.mobile.common.quickbillpay.model.CufxBillRequest
import com.nortaria.mobile.common.quickbillpay.model.CufxParty
import com.nortaria.mobile.common.quickbillpay.model.CufxPartyRequest
import com.nortaria.mobile.common.quickbillpay.model.CufxPayee
import com.nortaria.mobile.common.quickbillpay.model.CufxPostPaymentRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CufxApiService {
    /**
     * Same endpoint as CufxService.accountsRx, as a suspend call instead of an Observable.
     */
    @POST("cufx/api/Account")
    suspend fun accountsAsyncResponse(@Body message: AccountMessage): Response<List<Account>>

    /**
     * ArtifactRepo calls this and decodes each returned payload from Base64 into a Bitmap.
     */
    @POST("cufx/api/Artifact")
    suspend fun artifacts(@Body message: ArtifactMessage): List<Artifact>

    @POST("cufx/api/Activity")
    suspend fun activitiesAsync(@Body message: ActivitiesMessage): List<ActivityCufx>

    @POST("cufx/api/BillPayee/find")
    suspend fun billPayees(@Body request: CufxBillPayeeRequest): List<CufxPayee>

    /**
     * Reads occurrences; postPayment creates one on the same resource without /find.
     */
    @POST("cufx/api/BillPaymentOccurrence/find")
    suspend fun billPaymentOccurrences(@Body request: CufxBillPaymentOccurrenceRequest): List<CufxBillPaymentOccurrence>

    @POST("cufx/api/BillPaymentRecurring/find")
    suspend fun billPaymentRecurrings(@Body request: CufxBillPaymentRecurringRequest): List<CufxBillPaymentRecurring>

    @POST("cufx/api/Bill/find")
    suspend fun bills(@Body request: CufxBillRequest): List<CufxBill>

    @POST("cufx/api/Party/find")
    suspend fun parties(@Body request: CufxPartyRequest): List<CufxParty>

    /**
     * A step-up (MFA) code, once the member has one, goes in the StepUpCode header.
     */
    @POST("cufx/api/BillPaymentOccurrence")
    suspend fun postPayment(@Header("StepUpCode") stepUpCode: String?, @Body request: CufxPostPaymentRequest): Response<List<CufxBillPaymentOccurrence>>
}
