package com.nortaria.android.navigation.two

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Default, noop [Application.ActivityLifecycleCallbacks] implementation. Extend this to listen
 * to activity lifecycles, without having to define all callbacks.
 */
public interface DefaultActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Every callback defaults to a no-op, so implementers override only the ones they need.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }
    override fun onActivityStarted(activity: Activity) { }
    override fun onActivityResumed(activity: Activity) { }
    override fun onActivityPaused(activity: Activity) { }
    override fun onActivityStopped(activity: Activity) { }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }
    override fun onActivityDestroyed(activity: Activity) { }
}
