/*
 * Retrofit endpoints for Digital ID: enroll or unenroll a device, list devices, and get, list,
 * accept or deny verification requests. Every method returns Response, so a non-2xx status comes
 * back as a value to check rather than an HttpException; network failures still throw. Retrofit
 * URL-encodes the deviceId and requestId path values.
 */
package com.nortaria.api.digitalid

import com.nortaria.api.digitalid.model.DigitalIdDevicesDto
import com.nortaria.api.digitalid.model.DigitalIdEnrollmentDto
import com.nortaria.api.digitalid.model.DigitalIdRequestDto
import com.nortaria.api.digitalid.model.DigitalIdRequestStatusDto
import java.util.Date
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DigitalIdService {
    @POST("digitalid/v1/devices/{deviceId}/enroll")
    suspend fun enroll(@Path("deviceId") deviceId: String): Response<DigitalIdEnrollmentDto>

    @POST("digitalid/v1/devices/{deviceId}/unenroll")
    suspend fun unenroll(@Path("deviceId") deviceId: String): Response<DigitalIdEnrollmentDto>

    @GET("digitalid/v1/devices")
    suspend fun getDevices(): Response<DigitalIdDevicesDto>

    @GET("digitalid/v1/requests/{requestId}")
    suspend fun getRequest(@Path("requestId") requestId: String): Response<DigitalIdRequestDto>

    @GET("digitalid/v1/requests")
    suspend fun getRequests(
        @Query("channelId") channelId: String,
        @Query("size") size: Int?,
        @Query("page") page: Int?,
        @Query("startDate") startDate: Date?,
        @Query("endDate") endDate: Date?
    ): Response<List<DigitalIdRequestDto>>

    /**
     * channelId travels as a query parameter, as it does for deny.
     */
    @POST("digitalid/v1/requests/{requestId}/accept")
    suspend fun acceptRequest(@Path("requestId") requestId: String, @Query("channelId") channelId: String): Response<DigitalIdRequestStatusDto>

    @POST("digitalid/v1/requests/{requestId}/deny")
    suspend fun denyRequest(@Path("requestId") requestId: String, @Query("channelId") channelId: String): Response<DigitalIdRequestStatusDto>
}
