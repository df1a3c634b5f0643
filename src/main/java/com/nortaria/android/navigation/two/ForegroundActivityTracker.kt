/*
 * Keeps the activity most recently created, started or resumed in this application, cleared
 * whenever one pauses. It is read through foregroundActivity. Stop and destroy leave the value
 * alone. Activities that reach these callbacks before the tracker is built are never recorded.
 */
package com.nortaria.android.navigation.two

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * This class is responsible for retrieving the current, visible, activity.
 */
public class ForegroundActivityTracker(
    application: Application
) {
    public val foregroundActivity: Activity? get() = _foregroundActivity

    private var _foregroundActivity: Activity? = null

    init {
        application.registerActivityLifecycleCallbacks(object : DefaultActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                _foregroundActivity = activity
            }

            override fun onActivityStarted(activity: Activity) {
                _foregroundActivity = activity
            }

            override fun onActivityResumed(activity: Activity) {
                _foregroundActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                // During a switch from A to B, A pauses before B is created, so B still ends up
                // stored.
                _foregroundActivity = null
            }
        })
    }
}
