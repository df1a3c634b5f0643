/*
 * Holds the three API service clients and builds the message context sent with requests. The
 * context carries a random request id and the app's package name.
 */
package com.nortaria.mobile.common.service

import android.content.Context
import com.nortaria.api.afx.AfxService
import com.nortaria.api.cufx.CufxService
import com.nortaria.api.cufx.data.v3.Activity.MessageContext
import com.nortaria.api.services.OrbfxService
import java.util.UUID

class ServicesProvider(
    val cufxService: CufxService,
    val orbfxService: OrbfxService,
    val afxService: AfxService
) {
    companion object {
        /**
         * A new request id for each message, sent on behalf of this app.
         */
        @JvmStatic
        fun createMessageContext(context: Context): MessageContext = MessageContext().apply {
            // Each call makes a new random id, so messages don't share a request id.
            requestId = UUID.randomUUID().toString()
            appId = context.packageName
        }
    }
}
