/*
 * Retrofit endpoints for the AFX API: app settings, content area instances, content interactions,
 * and the bill-pay payment calendar and provider settings. The three POST calls return Response,
 * so a non-2xx status reaches the caller as a value to check, as AppSettingsRepository does with
 * isSuccessful and code. The two GET calls return the parsed body and throw HttpException on a
 * non-2xx status.
 */
package com.nortaria.api.afx

import com.nortaria.api.afx.data.v1.app.AfxAppRequest
import com.nortaria.api.afx.data.v1.app.AfxAppResponse
import com.nortaria.mobile.common.content.model.AfxContentAreaInstancesResponse
import com.nortaria.mobile.common.content.model.AfxContentFindAreaInstancesRequest
import com.nortaria.mobile.common.content.model.AfxContentSaveInstanceInteractionRequest
import com.nortaria.mobile.common.content.model.AfxContentSaveInstanceInteractionResponse
import com.nortaria.mobile.common.quickbillpay.model.AfxPaymentCalendarResponse
import com.nortaria.mobile.common.quickbillpay.model.AfxProviderSettingsBillPayResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AfxService {
    @POST("afx/v1/app/find")
    suspend fun getAppSettings(@Body request: AfxAppRequest): Response<AfxAppResponse>

    @POST("afx/v1/content/areaInstances/find")
    suspend fun getContentAreaInstances(@Body request: AfxContentFindAreaInstancesRequest): Response<AfxContentAreaInstancesResponse>

    @POST("afx/v1/content/interaction")
    suspend fun saveContentInstanceInteraction(@Body request: AfxContentSaveInstanceInteractionRequest): Response<AfxContentSaveInstanceInteractionResponse>

    /**
     * Retrofit fills {payeeId} from the argument and URL-encodes it.
     */
    @GET("afx/v1/billpay/payees/{payeeId}/calendar")
    suspend fun getPaymentCalendar(@Path("payeeId") payeeId: String): AfxPaymentCalendarResponse

    @GET("afx/v1/billpay/providerSettings")
    suspend fun getProviderSettingsBillPay(): List<AfxProviderSettingsBillPayResponse>
}
