/*
 * Holds the Digital ID service types, upper-case status enums and DTOs, alongside the app's
 * models, with convertToModel extensions mapping each service value to its model. Each when lists
 * every constant with no else branch, so a constant added to a service enum stops compilation
 * until it is mapped.
 */
package com.nortaria.api.digitalid.model

import org.threeten.bp.ZonedDateTime

/**
 * What the repository returns; the service enums below map onto these one to one.
 */
enum class DigitalIdEnrollmentStatusModel { Enrolled, UnEnrolled }

enum class DigitalIdVerificationStatusModel { Sent, Approved, Denied, Expired }

/** The service's spellings. */
enum class DigitalIdEnrollmentStatus { ENROLLED, UNENROLLED }

enum class DigitalIdVerificationStatus { SENT, APPROVED, DENIED, EXPIRED }

/**
 * enrollmentStatus may be missing from the response, so check it for null before calling
 * convertToModel.
 */
data class DigitalIdEnrollmentDto(val enrollmentStatus: DigitalIdEnrollmentStatus?)

data class DigitalIdDeviceDto(val id: String, val enrollmentStatus: DigitalIdEnrollmentStatus)

data class DigitalIdDevicesDto(val devices: List<DigitalIdDeviceDto>?)

data class DigitalIdRequestStatusDto(val status: DigitalIdVerificationStatus)

/**
 * dateCreated stays text until convertToModel, where text that won't parse throws
 * DateTimeParseException.
 */
data class DigitalIdRequestDto(
    val requestId: String,
    val requesterUserId: String,
    val dateCreated: String,
    val status: DigitalIdVerificationStatus,
    val requesterFirstName: String
)

fun DigitalIdEnrollmentStatus.convertToModel(): DigitalIdEnrollmentStatusModel = when (this) {
    DigitalIdEnrollmentStatus.ENROLLED -> DigitalIdEnrollmentStatusModel.Enrolled
    DigitalIdEnrollmentStatus.UNENROLLED -> DigitalIdEnrollmentStatusModel.UnEnrolled
}

fun DigitalIdVerificationStatus.convertToModel(): DigitalIdVerificationStatusModel = when (this) {
    DigitalIdVerificationStatus.SENT -> DigitalIdVerificationStatusModel.Sent
    DigitalIdVerificationStatus.APPROVED -> DigitalIdVerificationStatusModel.Approved
    DigitalIdVerificationStatus.DENIED -> DigitalIdVerificationStatusModel.Denied
    DigitalIdVerificationStatus.EXPIRED -> DigitalIdVerificationStatusModel.Expired
}

/**
 * dateCreated is ISO-8601 with an offset, e.g. 2024-05-01T10:15:30Z.
 */
fun DigitalIdRequestDto.convertToModel() = DigitalIdVerificationRequestModel(
    requestId = requestId,
    requesterUserId = requesterUserId,
    dateCreated = ZonedDateTime.parse(dateCreated),
    verificationStatus = status.convertToModel(),
    requesterFirstName = requesterFirstName
)
