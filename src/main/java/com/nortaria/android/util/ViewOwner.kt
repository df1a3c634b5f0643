package com.nortaria.android.util

/**
 * A screen's hooks for its enter animation, its return to the foreground and the back button.
 */
interface ViewOwner {
    var onEnterAnimationComplete: () -> Unit
    var isEnterAnimationComplete: Boolean
    var onForegroundedListener: () -> Unit
    var onBackPressedListener: () -> Unit
}
