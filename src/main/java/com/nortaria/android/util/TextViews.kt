package com.nortaria.android.util

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.widget.TextView

/**
 *
 * Set the text of a TextView with an animation, if the text is changing.
 *
 * @param inResId If specified, the animation to show the [text] appearing in the TextView.
 *
 * @param outResId If specified, the animation to show the current text of the TextView
 * before the new [text] appears.
 */
fun TextView.setText(text: CharSequence?, inResId: Int? = null, outResId: Int? = null) {
  // Unchanged text, including null to null, skips animation entirely.
  if (this.text == text) return

  val animations = mutableListOf<Animator>()

  val currentText = this.text
  // Animate out only when there is visible text to hide.
  if (!currentText.isNullOrEmpty() && outResId != null) {
    animations.add(AnimatorInflater.loadAnimator(context, outResId).apply {
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
          // The new text replaces the old once it has animated out.
          setText(text)
        }

        override fun onAnimationCancel(animation: Animator) {}
      })
    })
  }

  // Animate in only non-empty text, which is shown as the animation starts.
  if (!text.isNullOrEmpty() && inResId != null) {
    animations.add(AnimatorInflater.loadAnimator(context, inResId).apply {
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
          setText(text)
        }

        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
      })
    })
  }

  // No applicable animation, such as no resource ids or empty old and new text, so set directly.
  if (animations.isEmpty()) {
    this.setText(text)
    return
  }

  AnimatorSet().apply {
    // The out animation was added first, so it runs before the in animation.
    playSequentially(animations)
    setTarget(this@setText)
    start()
  }
}
