/*
 * Fetches remote deposit settings from the API service once and keeps them for every later call.
 * The mutex covers both the cache check and the fetch, so a caller waiting behind a successful
 * fetch gets the cached value without a second request. loadSettingsAsync runs loadSettings on the
 * main dispatcher and passes the result to a callback.
 */
package com.nortaria.api.orbfx

import com.nortaria.api.DataResult
import com.nortaria.api.ResultCallback
import com.nortaria.api.services.OrbfxApiService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class RemoteDepositSettingsRepo @Inject constructor(private val orbfxApiService: OrbfxApiService) {
    private val remoteDepositSettingsMutex = Mutex()
    /**
     * Set only after a successful fetch; isInitialized stands in for a null check on this lateinit
     * field.
     */
    private lateinit var responseCache: RemoteDepositSettings

    suspend fun loadSettings(): DataResult<RemoteDepositSettings> {
        remoteDepositSettingsMutex.withLock {
            if (::responseCache.isInitialized) {
                return DataResult.Success(responseCache)
            }

            return try {
                responseCache = orbfxApiService.getRemoteDepositSettingsAsync()
                DataResult.Success(responseCache)
            } catch (e: Exception) {
                DataResult.Error(e)
            }
        }
    }

    fun loadSettingsAsync(cb: ResultCallback<DataResult<RemoteDepositSettings>>): Job {
        // GlobalScope ties the job to no lifecycle, so only the returned Job can cancel it.
        return GlobalScope.launch(Dispatchers.Main) {
            cb.onComplete(loadSettings())
        }
    }

}
