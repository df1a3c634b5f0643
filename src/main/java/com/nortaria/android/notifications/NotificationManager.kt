/*
 * Checks whether the app may post notifications and, if it may not, opens the system notification
 * settings and suspends until the user comes back. enableNotifications adds a lifecycle observer
 * before opening settings. The observer reads a pause followed by a resume as the return from
 * settings, and then checks areNotificationsEnabled again to choose the result. If the owner is
 * destroyed first, the wait ends with UnexpectedResult.
 */
package com.nortaria.android.notifications

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class NotificationManager(
    val context: Context,
    val lifecycleOwner: LifecycleOwner
) {

    sealed class EnableResult {
        object Enabled: EnableResult()
        object DidNotEnableResult: EnableResult()
        object UnexpectedResult: EnableResult()
    }

    val areNotificationsEnabled: Boolean
        get() = NotificationManagerCompat.from(context).areNotificationsEnabled()

    suspend fun enableNotifications(): EnableResult = suspendCoroutine { continuation ->
        if (areNotificationsEnabled) {
            continuation.resume(EnableResult.Enabled)
            return@suspendCoroutine
        }

        val observer = object : DefaultLifecycleObserver {

            // addObserver replays events up to the owner's current state, so an already resumed
            // owner gets onResume at once; this flag keeps that replay from ending the wait before
            // settings has even been shown.
            private var wasBackgrounded: Boolean = false

            override fun onResume(owner: LifecycleOwner) {
                if (wasBackgrounded) {
                    removeObserver()
                    if (areNotificationsEnabled) {
                        continuation.resume(EnableResult.Enabled)
                    } else {
                        continuation.resume(EnableResult.DidNotEnableResult)
                    }
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                wasBackgrounded = true
            }

            override fun onDestroy(owner: LifecycleOwner) {
                removeObserver()
                continuation.resume(EnableResult.UnexpectedResult)
            }

            private fun removeObserver() = lifecycleOwner.lifecycle.removeObserver(this)
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        showNotificationSettings()

    }

    fun showNotificationSettings() {

        // From API 26 the app's own notification page opens directly; older versions fall back to
        // the app details screen, addressed by a package URI.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            }
        } else {

            val uri = Uri.parse("package:${context.packageName}")
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)

        }

        context.startActivity(intent)
    }
}
