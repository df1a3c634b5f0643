/*
 * Wraps a remote Digital ID service so that callers get a DataResult instead of an exception. Each
 * network method follows the same steps. It calls the service and requires both a successful
 * response and a non-null body. It then converts the body with convertToModel and returns Error
 * otherwise. Anything thrown inside the try, including the exception from getChannelId, also
 * becomes an Error. The device's Airship channel ID identifies this device to the service, and
 * notification permission is read locally through the injected Context.
 */
package com.nortaria.api.digitalid

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.nortaria.api.DataResult
import com.nortaria.api.digitalid.model.DigitalIdEnrollmentStatusModel
import com.nortaria.api.digitalid.model.DigitalIdVerificationRequestModel
import com.nortaria.api.digitalid.model.DigitalIdVerificationStatusModel
import com.nortaria.api.digitalid.model.convertToModel
import com.urbanairship.UAirship
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

class DigitalIdRepositoryDefault @Inject constructor(
    val digitalIdService: DigitalIdService,
    val context: Context
) : DigitalIdRepository {

    override suspend fun enroll(): DataResult<DigitalIdEnrollmentStatusModel> {
        return try {
            // getChannelId runs inside the try, so a missing Airship channel ID turns into
            // DataResult.Error rather than a crash.
            val response = digitalIdService.enroll(deviceId = getChannelId())
            // The status sits inside the body, so a successful response with no body or a null
            // enrollmentStatus still falls through to the generic error.
            val body = response.body()?.enrollmentStatus
            if (response.isSuccessful && body != null) {
                DataResult.Success(body.convertToModel())
            } else {
                DataResult.Error(IllegalStateException("Error enrolling user in Digital ID"))
            }
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    override suspend fun unenroll(): DataResult<DigitalIdEnrollmentStatusModel> {
        return try {
            val response = digitalIdService.unenroll(deviceId = getChannelId())
            val body = response.body()?.enrollmentStatus
            if (response.isSuccessful && body != null) {
                DataResult.Success(body.convertToModel())
            } else {
                DataResult.Error(IllegalStateException("Error unenrolling user in Digital ID"))
            }
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    override suspend fun getEnrollmentStatus(): DataResult<DigitalIdEnrollmentStatusModel> {
        return try {
            // Enrollment is not asked for per device. The full device list is fetched and this
            // device is found by matching its channel ID.
            val response = digitalIdService.getDevices()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                val channelId = getChannelId()
                // A null device list or no matching entry counts as UnEnrolled, not as an error.
                // For example, devices with IDs A and B while the channel ID is C gives
                // Success(UnEnrolled).
                val device = body.devices?.firstOrNull { device -> device.id == channelId }
                if (device == null) {
                    DataResult.Success(DigitalIdEnrollmentStatusModel.UnEnrolled)
                } else {
                    DataResult.Success(device.enrollmentStatus.convertToModel())
                }
            } else {
                DataResult.Error(IllegalStateException("Error retrieving device status"))
            }
        } catch (e: Exception) {
            // Only this method and getRequests log the caught exception before returning it.
            Timber.e(e)
            DataResult.Error(e)
        }
    }

    override suspend fun getRequest(requestId: String): DataResult<DigitalIdVerificationRequestModel> {
        return try {
            val response = digitalIdService.getRequest(requestId = requestId)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                DataResult.Success(body.convertToModel())
            } else if (!response.isSuccessful) {
                DataResult.Error(Exception(response.code().toString()))
            } else {
                DataResult.Error(IllegalStateException("Error retrieving Digital ID request"))
            }
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    override suspend fun getRequests(
        size: Int?,
        page: Int?,
        startDate: Date?,
        endDate: Date?
    ): DataResult<List<DigitalIdVerificationRequestModel>> {
        return try {
            // The channel ID is passed positionally as the first argument. Null size, page and
            // dates are forwarded unchanged to the service.
            val response = digitalIdService.getRequests(
                getChannelId(),
                size,
                page,
                startDate,
                endDate
            )
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // Each item is converted in order, and an empty body list gives Success with an
                // empty list rather than an error.
                DataResult.Success(body.map { it.convertToModel() })
            } else if (!response.isSuccessful) {
                DataResult.Error(Exception(response.code().toString()))
            } else {
                DataResult.Error(IllegalStateException("Error retrieving Digital ID requests"))
            }
        } catch (e: Exception) {
            Timber.e(e)
            DataResult.Error(e)
        }
    }

    override suspend fun acceptRequest(requestId: String): DataResult<DigitalIdVerificationStatusModel> {
        return try {
            // Both the request ID and this device's channel ID are sent. denyRequest below follows
            // the same shape and error handling.
            val response = digitalIdService.acceptRequest(requestId = requestId, channelId = getChannelId())
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // Only the status field of the response body is converted and returned.
                DataResult.Success(body.status.convertToModel())
            } else if (!response.isSuccessful) {
                DataResult.Error(Exception(response.code().toString()))
            } else {
                DataResult.Error(IllegalStateException("Error accepting Digital ID request"))
            }
        } catch (e: Exception) {
            DataResult.Error(exception = e)
        }
    }

    override suspend fun denyRequest(requestId: String): DataResult<DigitalIdVerificationStatusModel> {
        return try {
            val response = digitalIdService.denyRequest(requestId = requestId, channelId = getChannelId())
            val body = response.body()
            if (response.isSuccessful && body != null) {
                DataResult.Success(body.status.convertToModel())
            } else if (!response.isSuccessful) {
                DataResult.Error(Exception(response.code().toString()))
            } else {
                DataResult.Error(IllegalStateException("Error denying Digital ID request"))
            }
        } catch (e: Exception) {
            DataResult.Error(exception = e)
        }
    }

    /**
     * Gets the device's Airship channel ID
     */
    private fun getChannelId(): String {
        val channel = UAirship.shared().channel
        // A null channel ID raises IllegalStateException. Every caller here invokes this inside
        // its try block and returns the exception as an Error.
        return channel.id ?: throw IllegalStateException("Urban Airship not initialized")
    }

    override suspend fun areNotificationsEnabled(): DataResult<Boolean> {
        // This always returns Success, because it reads the notification setting synchronously
        // with no network call and no error path.
        return DataResult.Success(data = NotificationManagerCompat.from(context).areNotificationsEnabled())
    }
}
