package com.nortaria.analytics

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Sends analytics events as local broadcasts; the analytics integrations listen for them.
 */
object Analytics {
    const val ACTION_EVENT = "com.nortaria.analytics.EVENT"
    const val EXTRA_EVENT = "event"
    const val EXTRA_TYPE = "type"

    @JvmStatic
    fun broadcastManager(context: Context): LocalBroadcastManager = LocalBroadcastManager.getInstance(context)

    /**
     * Each param is a kotlin or android Pair of name and value; any other value goes under "value".
     */
    @JvmStatic
    fun logEvent(context: Context, event: String, type: String, vararg params: Any?) {
        val intent = Intent(ACTION_EVENT).putExtra(EXTRA_EVENT, event).putExtra(EXTRA_TYPE, type)
        params.forEach {
            when (it) {
                is Pair<*, *> -> intent.putExtra(it.first.toString(), it.second?.toString())
                is android.util.Pair<*, *> -> intent.putExtra(it.first.toString(), it.second?.toString())
                else -> intent.putExtra("value", it?.toString())
            }
        }
        broadcastManager(context).sendBroadcast(intent)
    }
}
