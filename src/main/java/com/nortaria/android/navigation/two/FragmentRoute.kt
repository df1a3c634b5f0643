/*
 * Shows a destination by adding a fragment of the given class into the activity's fragment
 * container. The Bundle from the subclass's createInput becomes the fragment's arguments.
 */
package com.nortaria.android.navigation.two

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import com.nortaria.android.navigation.R

/**
 * This [Route] implementation encapsulates adding a fragment to the fragment container of the
 * given activity.
 */
public abstract class FragmentRoute(private val fragmentClass: Class<out Fragment>) : Route<Bundle>() {
    override fun <T : Activity, A> launch(activity: T, action: A) {
        // A non-FragmentActivity fails here with IllegalArgumentException.
        require(activity is FragmentActivity)
        // A missing container id fails early rather than inside the fragment transaction.
        activity.findViewById<FragmentContainerView>(R.id.fragment_container)
            ?: throw IllegalStateException("Activities using FragmentRoutes must include themerge_fragment_container.xml layout in their view hierarchy.")

        (activity as FragmentActivity).supportFragmentManager.commit {
            setReorderingAllowed(true)
            // The fragment is added, not replaced, so fragments already in the container remain.
            // The commit is asynchronous.
            add(
                R.id.fragment_container,
                fragmentClass,
                createInput(activity, action)
            )
        }
    }
}
