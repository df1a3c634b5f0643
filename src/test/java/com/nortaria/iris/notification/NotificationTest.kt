/*
 * Robolectric tests for ToastNotification, InlineNotification and BannerNotification, set up from
 * layout attributes or in code. Each test shows a notification and acts on it as a member would.
 * The show, button, dismiss, expand and collapse callbacks are logged as strings, whose order is
 * then asserted. The last two tests run the timeout bar on the main looper. One of them pauses the
 * choreographer, so frames advance only as the looper's clock is moved.
 */
package com.nortaria.iris.notification

import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import com.nortaria.iris.R
import com.nortaria.iris.button.IrisButton
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Callback log written by each test's listeners. JUnit makes a new instance per test, so it
     * starts empty each time.
     */
    private val events = mutableListOf<String>()

    /**
     * Builds an AttributeSet from attribute id and string value pairs, as a layout file would
     * supply them.
     */
    private fun attrs(vararg values: Pair<Int, String>): AttributeSet =
        Robolectric.buildAttributeSet().apply { values.forEach { addAttribute(it.first, it.second) } }.build()

    /**
     * The message view's text, which the tests expect to hold the heading followed by the message.
     */
    private fun message(notification: Notification) =
        notification.findViewById<TextView>(R.id.iris_notification_message).text.toString()

    @Test
    fun toastFromLayoutAttributesShowsItsMessageAndButtonAndItsCloseIconDismissesIt() {
        val toast = ToastNotification(
            activity,
            attrs(R.attr.headingText to "Saved. ", R.attr.messageText to "Your payment is on its way.", R.attr.ctaButton1Text to "Undo")
        )
        activity.setContentView(toast)
        toast.onShowListener = NotificationInterface.OnShowListener { events += "show" }
        toast.setOnDismissListener { events += "dismiss" }
        toast.setOnButtonClickListener { _, which -> events += "button $which" }
        // A notification starts hidden, and only show() makes it visible.
        assertEquals(View.GONE, toast.visibility)

        toast.show()
        assertEquals(View.VISIBLE, toast.visibility)
        assertEquals("Saved. Your payment is on its way.", message(toast))
        // Hidden IrisButtons are left out, so a button with no text set must not be visible.
        val shownButtons = toast.children.filterIsInstance<IrisButton>().filter { it.visibility == View.VISIBLE }.toList()
        assertEquals(listOf("Undo"), shownButtons.map { it.text.toString() })
        // The click must reach the button listener with which equal to CTA_BUTTON_1, logged as
        // "button" plus that value.
        shownButtons.single().performClick()
        val close = toast.findViewById<ImageView>(R.id.iris_notification_close_affordance_icon)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()

        assertEquals(View.GONE, toast.visibility)
        // In this order, the button click reaches its listener without dismissing, and only the
        // close icon fires the dismiss listener.
        assertEquals(listOf("show", "button ${Notification.CTA_BUTTON_1}", "dismiss"), events)
    }

    @Test
    fun inlineBuiltInCodeIsShownWithItsButtonAtItsEndAndItsCloseIconDismissesIt() {
        val inline = InlineNotification(activity)
        activity.setContentView(inline)
        inline.setHeading("Heads up. ")
        inline.setMessage("Check your details.")
        inline.setCTAButtonText("Review", Notification.CTA_BUTTON_1)
        inline.onShowListener = NotificationInterface.OnShowListener { events += "show" }
        inline.setOnDismissListener { events += "dismiss" }

        inline.show()
        // Idling 100 ms lets posted work and the first frames run before the text and button
        // position are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(View.VISIBLE, inline.visibility)
        assertEquals("Heads up. Check your details.", message(inline))
        val button = inline.children.filterIsInstance<IrisButton>().single { it.visibility == View.VISIBLE }
        assertEquals("Review", button.text.toString())
        // a notification made in code has no view id: its first button still ends at the notification's end
        assertEquals(inline.resources.getDimensionPixelSize(R.dimen.iris_spacing_small), inline.width - button.right)
        inline.findViewById<ImageView>(R.id.iris_notification_close_affordance_icon).performClick()
        assertEquals(View.GONE, inline.visibility)
        assertEquals(listOf("show", "dismiss"), events)
    }

    @Test
    fun bannerClickExpandsAndCollapsesItsMessage() {
        val banner = BannerNotification(activity, attrs(R.attr.messageText to "Branch hours change next week."))
        banner.setOnExpandListener { events += "expand" }
        banner.setOnCollapseListener { events += "collapse" }
        banner.show()
        val text = banner.findViewById<TextView>(R.id.iris_notification_message)
        // A collapsed banner limits its message to two lines. Each click on the banner switches
        // between that and Int.MAX_VALUE, firing expand and then collapse.
        assertEquals(2, text.maxLines)

        banner.performClick()
        assertEquals(Int.MAX_VALUE, text.maxLines)
        banner.performClick()
        assertEquals(2, text.maxLines)
        assertEquals(listOf("expand", "collapse"), events)
    }

    @Test
    fun aTimeoutDismissesTheShownNotificationWhenItsBarRunsOut() {
        // timeoutDuration is given in milliseconds as a string attribute, here 1000.
        val toast = ToastNotification(activity, attrs(R.attr.messageText to "Copied", R.attr.timeoutDuration to "1000"))
        activity.setContentView(toast)
        val shownAt = SystemClock.uptimeMillis()
        // The value stays -1 if the dismiss listener never runs, which fails the range check
        // below.
        var dismissedAfter = -1L
        toast.setOnDismissListener { dismissedAfter = SystemClock.uptimeMillis() - shownAt }

        toast.show()
        // Robolectric runs the animation frame by frame, its clock advancing with them
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(View.GONE, toast.visibility)
        // Under 1000 ms would mean the toast closed before its bar ran out. The 1500 ms top leaves
        // room for frame steps past the duration.
        assertTrue("dismissed after $dismissedAfter ms", dismissedAfter in 1000..1500)
    }

    @Test
    fun aTimeoutSetBeforeTheFirstLayoutRunsOnceAndAZeroDurationTurnsAWaitingOneOff() {
        // No timeoutDuration attribute here, so any timeout comes only from setTimeoutDuration
        // below.
        val toast = ToastNotification(activity, attrs(R.attr.messageText to "Copied"))
        activity.setContentView(toast)
        val dismissedAt = mutableListOf<Long>()
        toast.setOnDismissListener { dismissedAt += SystemClock.uptimeMillis() }
        // frames wait for the clock, so the member can close the notification halfway through its countdown
        ShadowChoreographer.setPaused(true)
        // Moves the clock in 100 ms steps, so frames(400) runs four steps.
        fun frames(millis: Int) = repeat(millis / 100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

        // The duration is set before the toast is shown or laid out, and it must still start
        // exactly one countdown.
        toast.setTimeoutDuration(1000)
        toast.show()
        frames(400)
        // Dismissing at about 400 ms, before the 1000 ms run out, must drop that countdown.
        // Otherwise its remaining 600 ms would close the second showing early.
        toast.dismiss()
        val shownAgainAt = SystemClock.uptimeMillis()
        toast.show()
        frames(2000)
        // the member's dismissal, then the timeout of the second showing alone, a full duration after it
        assertEquals(2, dismissedAt.size)
        // At least 1000 ms after the re-show means this dismissal belongs to the second countdown,
        // not to what was left of the first.
        assertTrue("dismissed after ${dismissedAt[1] - shownAgainAt} ms", dismissedAt[1] - shownAgainAt >= 1000)

        toast.setTimeoutDuration(1000)
        // Zero set after a pending 1000 turns the waiting timeout off. The toast then stays
        // visible for 2000 ms, with no third dismissal.
        toast.setTimeoutDuration(0)
        toast.show()
        frames(2000)
        assertEquals(View.VISIBLE, toast.visibility)
        assertEquals(2, dismissedAt.size)
    }
}
