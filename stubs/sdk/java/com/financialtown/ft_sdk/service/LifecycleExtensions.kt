package com.financialtown.ft_sdk.service

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenResumed
import com.nortaria.android.navigation.two.ForegroundActivityTracker

/**
 * Stand-in for the financialtown SDK (not served by any registry): runs [block] with the
 * foreground activity once this lifecycle is resumed.
 */
suspend fun <R> Lifecycle.whenResumed(tracker: ForegroundActivityTracker, block: suspend (Activity) -> R): R =
    whenResumed { block(tracker.foregroundActivity!!) }
