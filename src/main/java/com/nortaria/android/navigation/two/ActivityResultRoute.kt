package com.nortaria.android.navigation.two

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * This [Route] implementation encapsulates launching an activity using the Activity Result API. These
 * routes must be registered with an [ActivityResultRegistry] before they are launched.
 *
 * @param activityResultContract the contract used to launch the activity and parse its result
 * @param coroutineScope the coroutine scope used to deliver results
 */
public abstract class ActivityResultRoute<TInput, TResult>(
    private val activityResultContract: ActivityResultContract<TInput, TResult>,
    private val coroutineScope: CoroutineScope = GlobalScope
) : Route<TInput>() {
    private lateinit var launcher: ActivityResultLauncher<TInput>

    /**
     * The key is the subclass's qualified name, so all instances of one subclass share a
     * registration. `!!` throws for anonymous classes.
     */
    private val key: String = this::class.qualifiedName!!

    /**
     * There is no replay or buffer, so a result emitted while nothing collects is dropped.
     */
    private val results: MutableSharedFlow<TResult> = MutableSharedFlow()

    /**
     * This must run before either launch method, or the lateinit launcher throws.
     */
    internal fun register(registry: ActivityResultRegistry, lifecycleOwner: LifecycleOwner) {
        launcher = registry.register(key, lifecycleOwner, activityResultContract) {
            coroutineScope.launch {
                results.emit(it)
            }
        }
    }

    /**
     * Launches the activity without waiting for its result.
     */
    public override fun <T : Activity, A> launch(activity: T, action: A) {
        val input = createInput(activity, action)
        launcher.launch(input)
    }

    /**
     * Launches the activity and suspends until its result is emitted.
     */
    public suspend fun <T> launchForResult(activity: Activity, action: T): TResult = suspendCoroutine { continuation ->
        coroutineScope.launch {
            // The collector is started before the activity is launched. take(1) stops collecting
            // after the first result resumes the caller.
            results.take(1).collect { continuation.resume(it) }
        }
        val input = createInput(activity, action)
        launcher.launch(input)
    }
}
