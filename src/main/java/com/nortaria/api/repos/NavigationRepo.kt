/*
 * Caches the navigation fetched from the API so that all callers share it. getNavigation runs
 * inside navScope under navMutex, so concurrent callers wait for a single fetch. The first success
 * fills navCache, and later calls return it without a network call. Errors are returned but not
 * cached, so the next call fetches again. clearNavigation cancels fetches in progress, then
 * empties the cache under the same lock.
 */
package com.nortaria.api.repos

import com.nortaria.api.DataResult
import com.nortaria.api.data.Navigation
import com.nortaria.api.services.OrbfxApiService
import com.nortaria.mobile.common.config.ConfigHelper
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class NavigationRepo @Inject constructor(
    private val orbfxApiService: OrbfxApiService,
    private val configHelper: ConfigHelper
) {

    private var navCache: Navigation? = null
    private val navJob = SupervisorJob()
    private val navScope = CoroutineScope(navJob + Dispatchers.IO)
    private val navMutex = Mutex()

    /**
     * A null response is turned into an exception. retry(2) re-runs the block up to twice more, so
     * there are at most three calls, before catch emits the last failure as DataResult.Error.
     */
    private val fetchNavigationFlow: Flow<DataResult<Navigation>> = flow<DataResult<Navigation>> {
        val result = orbfxApiService.getNavigation(getPlatformString()) ?: throw NullPointerException()
        emit(DataResult.Success(result))
    }.retry(2).catch {
        emit(DataResult.Error(it as Exception))
    }

    suspend fun getNavigation(): DataResult<Navigation> {
        return navScope.async {
            // If two separate, concurrent threads to『getNavigation』 arrive at this lock point before cache is mutated, they
            // will be serialized to avoid double network calls
            navMutex.withLock {
                if (navCache == null) {
                    val result = fetchNavigationFlow.single()
                    when (result) {
                        is DataResult.Success -> navCache = result.data
                        is DataResult.Error -> return@async result
                    }
                }
                navCache?.let { nav -> DataResult.Success(nav) } ?: DataResult.Error(NullPointerException())
            }
        }.await()
    }

    /**
     * The platform key sent with the request is chosen from configHelper.isTablet.
     */
    private fun getPlatformString() = if (configHelper.isTablet) "androidTablet" else "androidPhone"

    suspend fun clearNavigation() {
        // Running fetches are cancelled before the lock is taken, so clearNavigation does not wait
        // behind them.
        navJob.cancelChildren()
        navMutex.withLock {
            navCache = null
        }
    }
}
