/*
 * Gives each AnimationListener callback an empty body, so implementers override only the events
 * they need.
 */
package com.nortaria.android.util

import android.view.animation.Animation

interface DefaultAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart (animation : Animation) {}
    override fun onAnimationEnd (animation : Animation) {}
    override fun onAnimationRepeat (animation : Animation) {}
}
