/*
 * Sets the User-Agent on each request, replacing any one already there, since header() overwrites
 * rather than appends.
 */
package com.nortaria.api.interceptors

import android.content.Context
import com.nortaria.android.app.DeviceRepository
import com.nortaria.mobile.orb.BuildConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the app, its version and the device in every request's User-Agent.
 */
class UserAgentInterceptor(private val context: Context, private val deviceRepository: DeviceRepository) : Interceptor {

    /**
     * Rebuilt on each read, e.g. com.example.app/2.1.0 (Android <osVersion>; <deviceModel>).
     */
    val userAgent: String
        get() = "${context.packageName}/${BuildConfig.VERSION_NAME} (Android ${deviceRepository.osVersion}; ${deviceRepository.deviceModel})"

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
