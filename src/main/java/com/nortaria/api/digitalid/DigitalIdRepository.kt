/*
 * Digital ID operations on the app's side: enrolling and unenrolling, reading enrollment status,
 * reading one verification request or a page of them, accepting or denying one, and checking
 * notifications. Each returns a DataResult of the model types rather than the service DTOs.
 */
package com.nortaria.api.digitalid

import com.nortaria.api.DataResult
import com.nortaria.api.digitalid.model.DigitalIdEnrollmentStatusModel
import com.nortaria.api.digitalid.model.DigitalIdVerificationRequestModel
import com.nortaria.api.digitalid.model.DigitalIdVerificationStatusModel
import java.util.Date

interface DigitalIdRepository {
    suspend fun enroll(): DataResult<DigitalIdEnrollmentStatusModel>
    suspend fun unenroll(): DataResult<DigitalIdEnrollmentStatusModel>
    suspend fun getEnrollmentStatus(): DataResult<DigitalIdEnrollmentStatusModel>
    suspend fun getRequest(requestId: String): DataResult<DigitalIdVerificationRequestModel>
    /**
     * Every paging and date argument may be null; the dates default to null.
     */
    suspend fun getRequests(size: Int?, page: Int?, startDate: Date? = null, endDate: Date? = null): DataResult<List<DigitalIdVerificationRequestModel>>
    suspend fun acceptRequest(requestId: String): DataResult<DigitalIdVerificationStatusModel>
    suspend fun denyRequest(requestId: String): DataResult<DigitalIdVerificationStatusModel>
    suspend fun areNotificationsEnabled(): DataResult<Boolean>
}
