/*
 * Updates the Google Play Services security provider off the main thread and reports whether it
 * worked. invoke runs ProviderInstaller.installIfNeeded on the IO dispatcher and returns true on
 * success. A repairable failure posts the system error notification and returns false, and an
 * unavailable service just returns false. async lets callers outside coroutines run the same
 * check.
 */
package com.nortaria.mobile.orb.util

import android.content.Context
import com.nortaria.api.ResultCallback
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class UpdateGooglePlayServicesUseCase(
    val context: Context
) {
    suspend operator fun invoke(): Boolean = withContext(Dispatchers.IO) {
        return@withContext try {
            Timber.d("Google Play Services: Attempting to update the Google Play Services security provider")
            ProviderInstaller.installIfNeeded(context)
            Timber.d("Google Play Services: Up to date")
            true
        } catch (err: GooglePlayServicesRepairableException) {
            Timber.d("Google Play Services: Out of date or disabled. Prompting user to update")
            // An error notification needs only a Context, not an Activity, so it can be posted
            // from this background use case.
            GoogleApiAvailability.getInstance().showErrorNotification(
                    context,
                    err.connectionStatusCode
            )
            false
        } catch (err: GooglePlayServicesNotAvailableException) {
            Timber.d("Google Play Services: Unable to update")
            false
        }
    }

    fun async(cb: ResultCallback<Boolean>? = null) = GlobalScope.launch(Dispatchers.Main) {
        // When cb is null the elvis branch still calls invoke, so the update runs and its result
        // is discarded.
        cb?.onComplete(invoke()) ?: invoke()
    }
}
