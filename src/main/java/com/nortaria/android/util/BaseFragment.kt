/*
 * Bridges fragment lifecycle, back presses and enter animations to listener properties that owners
 * or subclasses can replace. Each resume calls onForegroundedListener, each back press reaching
 * this fragment calls onBackPressedListener, and the end of a loaded enter animation calls
 * onEnterAnimationComplete once, clears it and sets isEnterAnimationComplete.
 */
package com.nortaria.android.util

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The base class for all fragments.
 */
abstract class BaseFragment : Fragment(), ViewOwner {
  // Once the enter animation has completed, a newly set listener runs right away
  override var onEnterAnimationComplete: () -> Unit = {}
    set(value) {
      if (isEnterAnimationComplete) value() else field = value
    }
  override var isEnterAnimationComplete = false
  override var onForegroundedListener: () -> Unit = {}
  override var onBackPressedListener: () -> Unit = {}

  init {
    lifecycle.addObserver(object: DefaultLifecycleObserver {
      override fun onResume(owner: LifecycleOwner) {
        onForegroundedListener()
      }
    })
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // Tied to this fragment's lifecycle, the enabled callback intercepts back presses only while
    // the fragment is started and is removed when it is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        onBackPressedListener()
      }
    })
  }

  /**
   * With no enter animation resource, the default is used and isEnterAnimationComplete stays
   * false, so the enter listener is never called.
   */
  override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim:Int): Animation? =
    if (enter && nextAnim != 0) {
        AnimationUtils.loadAnimation(context, nextAnim).apply {
          setAnimationListener(object : DefaultAnimationListener {
            override fun onAnimationEnd(animation: Animation) {
              onEnterAnimationComplete()

              // Prevent anything registered from firing again
              onEnterAnimationComplete = {}
              isEnterAnimationComplete = true
            }
          })
        }
      } else {
        super.onCreateAnimation(transit, enter, nextAnim)
      }
}
