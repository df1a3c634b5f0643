package com.nortaria.mobile.common.util

import android.annotation.SuppressLint
import javax.inject.Singleton
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * Coordinates the DigitalID flow with the post-auth interstitial.
 *
 * The DigitalID state is one of:
 * - Pending: DigitalID has not finished yet; a request to display the interstitial waits.
 * - Open: DigitalID is currently open so the interstitial should not be shown.
 * - Done: DigitalID has been completed.
 */

@Singleton
class PostAuthActionRepo {

    enum class PostAuthAction {
        DigitalID,
        Interstitial
    }

    enum class PostAuthActionState {
        Pending,
        Open,
        Done,
    }


    /**
     * Initial state; reset() restores it.
     */
    private val _digitalIdState = PostAuthActionState.Pending
    var digitalIdState: PostAuthActionState = _digitalIdState
        private set

    @SuppressLint("VisibleForTests")
    fun reset() {
        digitalIdState = _digitalIdState
        cancelContinuation()
    }

    /**
     * Pending request to display the interstitial, resumed once the DigitalID state changes.
     */
    var interstitialContinuation: Continuation<Boolean>? = null

    private fun cancelContinuation() {
        // Resolves any waiting shouldDisplayInterstitial call with false, so no caller stays
        // suspended.
        interstitialContinuation?.resumeWith(Result.success(false))
        interstitialContinuation = null
    }

    @SuppressLint("VisibleForTests")
    fun updateDigitalIdState(newState: PostAuthActionState) {
        // Only Pending to Done releases a waiter with true; every other update, even Done to Done,
        // releases it with false.
        if (this.digitalIdState == PostAuthActionState.Pending && newState == PostAuthActionState.Done) {
            interstitialContinuation?.resumeWith(Result.success(true))
            interstitialContinuation = null
        } else {
            cancelContinuation()
        }
        this.digitalIdState = newState
    }

    /**
     * While Pending, suspends until DigitalID is done (true) or the state changes
     * otherwise (false).
     */
    suspend fun shouldDisplayInterstitial(): Boolean {
        // Keeps at most one waiter: an earlier pending request is answered false first.
        cancelContinuation()
        return when (digitalIdState) {
            PostAuthActionState.Pending -> {
                suspendCoroutine<Boolean> {
                    // Resumed later by updateDigitalIdState or reset.
                    interstitialContinuation = it
                }
            }
            PostAuthActionState.Open -> false
            PostAuthActionState.Done -> true
        }
    }
}
