/*
 * Turns an Urban Airship push message, an intent extra or a bare request id into a PayloadModel,
 * returning null when the source yields none.
 */
package com.nortaria.mobile.common.message

import android.content.Intent
import com.urbanairship.push.PushMessage

fun getPayloadFromPushMessage(intent: Intent?): PayloadModel? = parsePayload(PushMessage.fromIntent(intent))

fun getPayloadFromPushMessage(pushMessage: PushMessage?): PayloadModel? = parsePayload(pushMessage)

private fun parsePayload(pushMessage: PushMessage?): PayloadModel? {
    pushMessage ?: return null

    val type = pushMessage.getExtra("type")
    val requestId = pushMessage.getExtra("requestId")
    // Only a push whose type extra equals "digitalId" and whose requestId is non-empty gives a
    // model; a null push, any other type, or a null or empty id gives null.
    return when (PayloadModel.Type.DIGITAL_ID.value) {
        type ->
            if (!requestId.isNullOrEmpty()) {
                PayloadModel(pushMessage.getExtra("requestId"))
            } else {
                null
            }
        else -> null
    }
}

fun getPayloadFromIntent(intent: Intent?): PayloadModel? = intent?.getParcelableExtra("payloadModel")

fun getPayloadWithRequestId(requestId: String): PayloadModel = PayloadModel(requestId)
