/*
 * Immutable value describing one digital ID verification request: its id, requester, creation time
 * and status.
 */
package com.nortaria.api.digitalid.model

import org.threeten.bp.ZonedDateTime

data class DigitalIdVerificationRequestModel(
        val requestId: String,
        val requesterUserId: String,
        val dateCreated: ZonedDateTime,
        val verificationStatus: DigitalIdVerificationStatusModel,
        val requesterFirstName: String
)
