/*
 * Wraps a blocking GET to a public site in a Single that emits true only for a successful
 * response.
 */
package com.nortaria.mobile.common.util

import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

fun checkReachability(httpClient: OkHttpClient): Single<Boolean> {
    return Single.create { emitter ->
        try {
            val request = Request.Builder()
                    .url("https://www.google.com")
                    .get()
                    .build()
            val response = httpClient.newCall(request).execute()
            emitter.onSuccess(response.use { it.isSuccessful })
        } catch (t: Throwable) {
            Timber.e("Error testing reachability:%s", t.message)
            // Any thrown failure emits false, so subscribers never see an error.
            emitter.onSuccess(false)
        }
    }
}
