/*
 * Builds a notification banner from an inflated layout and styled attributes: a heading and a
 * message merged into one styled text, an optional leading icon, a close icon and two
 * call-to-action buttons created in code. The init block reads attributes into private fields,
 * then buildStyledMessage and setupButtons turn those fields into views; the public setters change
 * the same fields and rebuild the affected view. dispatchOnShow starts the timeout bar and
 * notifies onShowListener, and dispatchOnDismiss stops it and notifies onDismissListener. A
 * timeout shrinks an indicator bar to zero width and then calls dismiss. All drawing is clipped to
 * a rounded rectangle rebuilt in onSizeChanged.
 */
package com.nortaria.iris.notification

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.nortaria.iris.R
import com.nortaria.iris.button.IrisButton
import com.nortaria.iris.notification.NotificationInterface.OnButtonClickListener
import com.nortaria.iris.notification.NotificationInterface.OnDismissListener
import com.nortaria.iris.notification.NotificationInterface.OnShowListener
import com.nortaria.iris.util.toPx

/**
 * Subclasses supply show, dismiss and getDefaultStyle. getDefaultStyle is called from this class's
 * init block, before subclass property initializers run, so it must not read subclass state.
 */
abstract class Notification @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), NotificationInterface {
  /**
   * These are the which values passed to OnButtonClickListener.onClick and accepted by
   * setCTAButtonText; setCTAButtonText ignores any other value.
   */
  companion object {
    const val CTA_BUTTON_1 = -1
    const val CTA_BUTTON_2 = -2
  }

  /**
   * The raw heading and message text only reach the TextView after buildStyledMessage combines
   * them.
   */
  private var headingTxt = ""
  private var messageTxt = ""
  private var ctaButton1Txt = ""
  private var ctaButton2Txt = ""
  private var headingTextAppearance = R.style.TextAppearance_IrisComponents_Notification_Heading
  private var messageTextAppearance = R.style.TextAppearance_IrisComponents_Notification_Message
  private var dismissable = true
  // Used for constructing a rounded corner rect to clip childviews to.
  private val path = Path()
  /**
   * Set in onSizeChanged and read by resetPath, so the clip path has real bounds only after the
   * first size change.
   */
  private lateinit var rectF: RectF
  private var ctaButton1: IrisButton? = null
  private var ctaButton2: IrisButton? = null

  protected var messageTextView: TextView? = null
  private var leadingIconImageView: ImageView? = null
  private var closeAffordanceIconImageVIew: ImageView
  private var timeoutAnimator: ValueAnimator? = null
  /**
   * Kept so that a later startTimeout can remove a listener that is still waiting for its layout
   * pass.
   */
  private var timeoutLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
  private var timeoutIndicator: View? = null

  // Configurable properties
  private var cornerRadius: Float = 0f
  /**
   * In milliseconds, because it is handed straight to ValueAnimator.duration; zero or less means
   * no countdown and a hidden indicator.
   */
  private var timeoutDuration: Long = 0L

  var onShowListener: OnShowListener? = null
  private var onDismissListener: OnDismissListener? = null
  private var onButtonClickListener: OnButtonClickListener? = null

  fun setOnDismissListener(listener: OnDismissListener?) {
    onDismissListener = listener
  }

  fun setOnButtonClickListener(listener: OnButtonClickListener?) {
    onButtonClickListener = listener
  }

  private var clickToExpand = false

  init {
    // Starts GONE, and nothing in this class sets it back to VISIBLE, so making it appear is left
    // to show.
    visibility = GONE

    // attachToRoot is true, so the layout's views become direct children; findViewById below and
    // the ConstraintSet in setupButtons both depend on that.
    LayoutInflater.from(context).inflate(R.layout.iris_notification, this, true)

    // Starts as a theme attribute; whichever value ends up here is passed as the third constructor
    // argument of both IrisButtons.
    var buttonStyle = R.attr.irisNotificationButtonStyle

    messageTextView = findViewById(R.id.iris_notification_message)
    leadingIconImageView = findViewById(R.id.iris_notification_leading_icon)
    closeAffordanceIconImageVIew = findViewById(R.id.iris_notification_close_affordance_icon)
    timeoutIndicator = findViewById(R.id.iris_notification_timeout_indicator)

    // Without attrs, the values come from the default style alone; the message, CTA buttons and
    // close icon are set up either way.
    attrs.let {
      // Values resolve from the XML attrs first, then the theme attribute defStyleAttr, then the
      // subclass's getDefaultStyle resource.
      val a = context.obtainStyledAttributes(
        it,
        R.styleable.Notification,
        defStyleAttr,
        getDefaultStyle()
      )

      if (a.hasValue(R.styleable.Notification_notificationButtonStyle)) {
        buttonStyle = a.getResourceId(
          R.styleable.Notification_notificationButtonStyle,
          0
        )
      }

      if (a.hasValue(R.styleable.Notification_headingText)) {
        headingTxt = a.getString(R.styleable.Notification_headingText) ?: ""
      }

      if (a.hasValue(R.styleable.Notification_headingTextAppearance)) {
        headingTextAppearance = a.getResourceId(
          R.styleable.Notification_headingTextAppearance,
          R.style.TextAppearance_IrisComponents_Notification_Heading
        )
      }

      if (a.hasValue(R.styleable.Notification_messageText)) {
        messageTxt = a.getString(R.styleable.Notification_messageText) ?: ""
      }

      if (a.hasValue(R.styleable.Notification_messageTextAppearance)) {
        messageTextAppearance = a.getResourceId(
          R.styleable.Notification_messageTextAppearance,
          R.style.TextAppearance_IrisComponents_Notification_Message
        )
      }

      if (a.hasValue(R.styleable.Notification_leadingIcon)) {
        leadingIconImageView?.setImageDrawable(a.getDrawable(R.styleable.Notification_leadingIcon))
        leadingIconImageView?.visibility = VISIBLE
      }

      if (a.hasValue(R.styleable.Notification_leadingIconTint)) {
        leadingIconImageView?.imageTintList = ColorStateList.valueOf(
          a.getColor(
            R.styleable.Notification_leadingIconTint,
            ContextCompat.getColor(context, R.color.iris_white)
          )
        )
      }

      if (a.hasValue(R.styleable.Notification_closeAffordanceIcon)) {
        closeAffordanceIconImageVIew?.setImageDrawable(
          a.getDrawable(
            R.styleable.Notification_closeAffordanceIcon
          )
        )
        closeAffordanceIconImageVIew?.visibility = VISIBLE
      }

      // The close icon always calls dismiss, whether or not a custom icon was supplied.
      closeAffordanceIconImageVIew?.setOnClickListener { dismiss() }

      if (a.hasValue(R.styleable.Notification_closeAffordanceIconTint)) {
        closeAffordanceIconImageVIew?.imageTintList = ColorStateList.valueOf(
          a.getColor(
            R.styleable.Notification_closeAffordanceIconTint,
            ContextCompat.getColor(context, R.color.iris_white)
          )
        )
      }

      if (a.hasValue(R.styleable.Notification_cornerRadius)) {
        cornerRadius = a.getDimension(R.styleable.Notification_cornerRadius, 0f)
      }

      if (a.hasValue(R.styleable.Notification_timeoutDuration)) {
        // For example, a value of 4000 gives a 4000 ms countdown once startTimeout runs.
        timeoutDuration = a.getInt(R.styleable.Notification_timeoutDuration, 0).toLong()
      }

      if (a.hasValue(R.styleable.Notification_timeoutBarColor)) {
        timeoutIndicator?.setBackgroundColor(
          a.getColor(
            R.styleable.Notification_timeoutBarColor, ContextCompat.getColor(
              context, R.color.iris_white
            )
          )
        )
      }

      if (a.hasValue(R.styleable.Notification_ctaButton1Text)) {
        ctaButton1Txt = a.getString(R.styleable.Notification_ctaButton1Text) ?: ""
      }

      if (a.hasValue(R.styleable.Notification_ctaButton2Text)) {
        ctaButton2Txt = a.getString(R.styleable.Notification_ctaButton2Text) ?: ""
      }

      // Everything needed from the typed array has been copied into fields by now; it must not be
      // read after recycle.
      a.recycle()

      // The message must be built from the fields read above, and the buttons need the CTA texts
      // read above, so both run last.
      buildStyledMessage()
      setupButtons(buttonStyle)
    }
  }

  private fun setupButtons(buttonStyleAttr: Int) {
    // Both buttons are created in code rather than in the layout, and each gets a generated id so
    // the barrier and ConstraintSet can refer to it.
    ctaButton1 = IrisButton(context, null, buttonStyleAttr)
    ctaButton2 = IrisButton(context, null, buttonStyleAttr)

    ctaButton1?.let { button1 ->
      ctaButton2?.let { button2 ->
        button1.id = View.generateViewId()
        button2.id = View.generateViewId()

        // The buttons must be added before clone(this), because clone copies the constraints of
        // the current children only.
        addView(button1)
        addView(button2)

        val barrier: Barrier = findViewById(R.id.iris_cta_button_barrier)
        // The barrier follows the extent of both buttons and the guideline, so views constrained
        // to it adjust when either button is hidden.
        barrier.referencedIds = intArrayOf(
          button1.id,
          button2.id,
          R.id.iris_cta_button_barrier_guideline
        )

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        // Button 1
        constraintSet.connect(
          button1.id,
          ConstraintSet.BOTTOM,
          R.id.iris_notification_timeout_indicator,
          ConstraintSet.TOP
        )
        // Button 1 anchors to the end edge, and button 2 chains off button 1's start.
        constraintSet.connect(
          button1.id,
          ConstraintSet.END,
          ConstraintSet.PARENT_ID,
          ConstraintSet.END,
          resources.getDimensionPixelSize(R.dimen.iris_spacing_small)
        )

        // Button 2
        constraintSet.connect(
          button2.id,
          ConstraintSet.BOTTOM,
          R.id.iris_notification_timeout_indicator,
          ConstraintSet.TOP
        )
        constraintSet.connect(
          button2.id,
          ConstraintSet.END,
          button1.id,
          ConstraintSet.START,
          resources.getDimensionPixelSize(R.dimen.iris_spacing_tiny)
        )
        // When button 1 is GONE, this margin replaces the tiny one, so button 2 takes button 1's
        // small gap from the end edge. For example, if only ctaButton2Txt is set, button 2 sits
        // alone at the small spacing from the end.
        constraintSet.setGoneMargin(
          button2.id,
          ConstraintSet.END,
          resources.getDimensionPixelSize(R.dimen.iris_spacing_small)
        )

        constraintSet.applyTo(this)

        button1.setOnClickListener {
          // Inside these lambdas, this is the Notification and not the button, so the listener
          // receives the notification plus the constant.
          onButtonClickListener?.onClick(this, Notification.CTA_BUTTON_1)
        }
        // Empty text hides the button, so a notification with no CTA texts shows no buttons.
        setCTAButtonText(ctaButton1Txt, Notification.CTA_BUTTON_1)

        button2.setOnClickListener {
          onButtonClickListener?.onClick(this, Notification.CTA_BUTTON_2)
        }
        setCTAButtonText(ctaButton2Txt, Notification.CTA_BUTTON_2)
      }
    }
  }

  fun setCTAButtonText(@StringRes textRes: Int, which: Int) {
    setCTAButtonText(resources.getString(textRes), which)
  }

  fun setCTAButtonText(text: String, which: Int) {
    // The buttons stay null until setupButtons runs, so any call made before then has no effect.
    if (which == CTA_BUTTON_1) {
      ctaButton1?.let { button ->
        button.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        button.text = text
      }
    } else if (which == CTA_BUTTON_2) {
      ctaButton2?.let { button ->
        button.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        button.text = text
      }
    }
  }

  override fun onDetachedFromWindow() {
    // cancel stops the bar where it is without reaching 0, so the update listener cannot call
    // dismiss after detach.
    timeoutAnimator?.cancel()
    super.onDetachedFromWindow()
  }

  private fun startTimeout() {
    // Any running timeout is cancelled first, and one still waiting for its layout pass is
    // dropped, so calling this again restarts the countdown instead of running two at once.
    timeoutAnimator?.cancel()
    timeoutLayoutListener?.let { viewTreeObserver.removeOnGlobalLayoutListener(it) }

    if (timeoutDuration > 0) {
      timeoutIndicator?.visibility = VISIBLE
      // The animator is created only after a layout pass, when measuredWidth holds the laid-out
      // width.
      viewTreeObserver.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          timeoutIndicator?.let {
            it.visibility = VISIBLE
            // The bar's width runs linearly from this view's measured width, not the indicator's,
            // down to 0. For example, with 600 px and 3000 ms, the bar is about 300 px wide after
            // 1500 ms.
            timeoutAnimator = ValueAnimator.ofInt(measuredWidth, 0)
            timeoutAnimator?.interpolator = LinearInterpolator()
            timeoutAnimator?.addUpdateListener { valueAnimator ->
              val value = (valueAnimator.animatedValue as Int)
              val layoutParams = it.layoutParams
              layoutParams.width = value
              it.layoutParams = layoutParams
              // Reaching 0 is the timeout firing; dismiss is called from inside the animation
              // update.
              if (value == 0) {
                dismiss()
              }
            }
            timeoutAnimator?.duration = timeoutDuration
            timeoutAnimator?.start()
          }

          // This listener is one-shot: it removes itself after the first layout, so later layouts
          // do not start more animators.
          viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
      }.also { timeoutLayoutListener = it })
    } else {
      timeoutIndicator?.visibility = GONE
    }
  }

  private fun buildStyledMessage() {
    messageTextView?.let { tv ->
      val sb = SpannableStringBuilder()
      // The heading span covers [0, heading length) and the message span runs from there to the
      // end, with no separator added. For example, heading "Hi" and message "there" give
      // "Hithere", styled 0–2 and 2–7.
      if (headingTxt.isNotEmpty()) {
        sb.append(headingTxt)
        sb.setSpan(
          TextAppearanceSpan(context, headingTextAppearance),
          0,
          sb.length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
      val endOfHeading = sb.length
      sb.append(messageTxt)
      sb.setSpan(
        TextAppearanceSpan(context, messageTextAppearance),
        endOfHeading,
        sb.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      tv.text = sb
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    // Every size change rebuilds the clip path to the new bounds.
    rectF = RectF(0f, 0f, w.toFloat(), h.toFloat())
    resetPath()
  }

  override fun draw(canvas: Canvas) {
    // Clipping in draw covers this view's own background and foreground, while dispatchDraw below
    // clips the children. save and restoreToCount keep the clip from leaking to later drawing.
    val checkpoint = canvas.save()
    canvas.clipPath(path)
    super.draw(canvas)
    canvas.restoreToCount(checkpoint)
  }

  override fun dispatchDraw(canvas: Canvas) {
    val checkpoint = canvas.save()
    canvas.clipPath(path)
    super.dispatchDraw(canvas)
    canvas.restoreToCount(checkpoint)
  }

  private fun resetPath() {
    path.reset()
    // The same cornerRadius is used for x and y, read at the moment resetPath runs, which happens
    // from onSizeChanged.
    path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
    path.close()
  }

  fun dispatchOnShow() {
    // The countdown starts before the listener is told, so the listener sees the timeout already
    // running.
    startTimeout()
    onShowListener?.onShow(this)
  }

  fun dispatchOnDismiss() {
    // Cancelling first means the bar's update listener no longer runs once dismiss listeners are
    // notified.
    timeoutAnimator?.cancel()
    onDismissListener?.onDismiss(this)
  }

  override abstract fun show()

  override abstract fun dismiss()

  abstract fun getDefaultStyle(): Int

  fun setLeadingIconTint(@ColorRes colorResId: Int) {
    leadingIconImageView?.imageTintList =
      ColorStateList.valueOf(ContextCompat.getColor(context, colorResId))
  }

  /**
   * This overload always shows the icon; the Drawable overload below hides it when given null.
   */
  fun setLeadingIcon(@DrawableRes leadingIconResId: Int) {
    leadingIconImageView?.visibility = VISIBLE
    leadingIconImageView?.setImageResource(leadingIconResId)
  }

  fun setLeadingIcon(leadingIconDrawable: Drawable?) {
    leadingIconImageView?.visibility =
      if (leadingIconDrawable == null) View.GONE else VISIBLE
    leadingIconImageView?.setImageDrawable(leadingIconDrawable)
  }

  fun setCloseAffordanceIcon(@DrawableRes closeAffordanceIconResId: Int) {
    closeAffordanceIconImageVIew?.visibility = VISIBLE
    closeAffordanceIconImageVIew?.setImageResource(closeAffordanceIconResId)
  }

  fun setCloseAffordanceIcon(closeAffordanceIconDrawable: Drawable?) {
    closeAffordanceIconImageVIew?.visibility =
      if (closeAffordanceIconDrawable == null) View.GONE else VISIBLE
    closeAffordanceIconImageVIew?.setImageDrawable(closeAffordanceIconDrawable)
  }

  fun setMessage(@StringRes messageResId: Int) {
    setMessage(context.getString(messageResId))
  }

  fun setMessage(text: String) {
    messageTxt = text
    buildStyledMessage()
  }

  fun setHeading(@StringRes headingResId: Int) {
    setHeading(context.getString(headingResId))
  }

  fun setHeading(text: String) {
    headingTxt = text
    buildStyledMessage()
  }

  /**
   * A new countdown starts at once, cancelling any running one, whether or not dispatchOnShow has
   * run.
   */
  fun setTimeoutDuration(duration: Long) {
    timeoutDuration = duration
    startTimeout()
  }

  fun setCornerRadius(radiusDp: Int){
    // toPx converts the dp value; the clip path picks up the new radius when resetPath next runs.
    cornerRadius = radiusDp.toPx()
  }

  fun setDismissable(dismissable: Boolean) {
    // This only toggles the close icon, which is the view wired to dismiss in init.
    if (dismissable) {
      closeAffordanceIconImageVIew.visibility = VISIBLE
    } else {
      closeAffordanceIconImageVIew.visibility = GONE
    }
  }
}
