/*
 * Sealed base for routes, which decide via handlesAction, build input via createInput, and launch.
 */
package com.nortaria.android.navigation.two

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf

/**
 * Describes a navigation route.
 */
public sealed class Route<TInput> {
    public abstract fun <T> createInput(activity: Activity, action: T): TInput
    public abstract fun <T> handlesAction(action: T): Boolean
    public abstract fun <T : Activity, A> launch(activity: T, action: A)

    public companion object {
        private const val ARGS_BUNDLE_KEY = "com.nortaria.android.navigation.Route"

        public fun bundleParcelableArgs(args: Parcelable): Bundle = bundleOf(ARGS_BUNDLE_KEY to args)

        // Reads the value stored by bundleParcelableArgs, or null if that key is absent.
        public fun <T : Parcelable> Bundle.toArgs(): T? = getParcelable(ARGS_BUNDLE_KEY)
    }
}
