package com.nortaria.android.navigation.two

import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import com.financialtown.ft_sdk.service.whenResumed
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches [Route]s and [ActivityResultRoute]s and prevents them from being launched when app is
 * in the background.
 */
class RouteService(
    private val activityTracker: ForegroundActivityTracker,
    private val routes: Set<Route<*>>,
    lifecycleOwner: LifecycleOwner,
    activityResultRegistry: ActivityResultRegistry? = null
) {

    private val lifecycle = lifecycleOwner.lifecycle

    init {
        // Without a registry, ActivityResultRoutes are never registered, so only plain launches
        // are prepared.
        if (activityResultRegistry != null) {
            routes
                .filterIsInstance<ActivityResultRoute<*, *>>()
                .forEach { it.register(activityResultRegistry, lifecycleOwner) }
        }
    }

    /**
     * Launches the [Route] that handles the given [action].
     *
     * Uses the current activity that is in the foreground from the [ForegroundActivityTracker].
     */
    suspend fun <T> launch(action: T) {
        // The first route in the set's iteration order that handles the action wins; any other
        // matching routes are ignored.
        val route = routes.firstOrNull { it.handlesAction(action) }
        requireNotNull(route) { "Must include route that handles action $action" }

        // Suspends until the lifecycle is resumed, so a launch requested in the background waits
        // instead of starting then.
        lifecycle.withResumed {
            // Throws if the tracker reports no foreground activity at the moment the block runs.
            route.launch(activityTracker.foregroundActivity!!, action)
        }
    }

    /**
     * Calls [launch] in an uncoupled coroutine
     */
    fun <T> launchAsync(action: T): Job = GlobalScope.launch { launch(action) }

    /**
     * Launches the [ActivityResultRoute] that handles the given [action].
     *
     * Same behavior as [launch] but suspends and returns the result of the action.
     */
    suspend fun <T, R> launchForResult(action: T): R {
        val route = routes.filterIsInstance<ActivityResultRoute<*, *>>().firstOrNull { it.handlesAction(action) }
        requireNotNull(route) { "Must include activity result route that handles action $action" }

        return lifecycle.whenResumed(activityTracker) { activity ->
            route.launchForResult(activity, action) as R
        }
    }
}
