package com.nortaria.android.navigation.two

import android.app.Activity
import android.content.Intent

/**
 * This [Route] implementation encapsulates starting an activity from the intent that
 * [createInput] builds.
 */
public abstract class ActivityRoute : Route<Intent>() {
    override fun <T : Activity, A> launch(activity: T, action: A) {
        activity.startActivity(createInput(activity, action))
    }
}
