package com.nortaria.api.interceptors

import com.nortaria.android.data.cache.DataCache
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Stores json responses for any requests matching the list of [DataCache.dataCacheItems].
 */
internal class RawJsonInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // Reads the response body (response.body?.string()), which closes the stream.
        // A new body is then created from the MediaType (response.body?.contentType()) and the raw json.
        val json = response.body?.string()

        // saves the raw json response if it is a 2xx response and the path matches a cache item
        if (json != null && response.isSuccessful) {
            // Only the first cache item whose path prefix matches, ignoring case, gets stored, so
            // list order decides overlapping paths.
            DataCache.dataCacheItems.firstOrNull { request.url.encodedPath.startsWith(it.matchingPath, true) }?.let {
                DataCache.setValue(it.id, json)
            }
        }

        // string() consumed the body, so a new one is built from the saved json; a missing body
        // stays null.
        return response.newBuilder().body(json?.let { ResponseBody.create(response.body?.contentType(), it) }).build()
    }
}
