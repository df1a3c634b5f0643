package com.nortaria.mobile.orb.urbanairship

import android.app.Notification
import android.content.Intent
import com.nortaria.android.digitalid.verification.DigitalIdVerificationActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.nortaria.mobile.common.message.getPayloadFromIntent
import com.nortaria.mobile.common.message.getPayloadFromPushMessage
import com.nortaria.mobile.orb.R
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import com.urbanairship.push.notifications.NotificationArguments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UANotificationProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val label = app.getString(R.string.app_name)
    /** The provider that MainApplication handed to Airship at the app's start. */
    private val provider = UAirship.shared().pushManager.notificationProvider

    private fun notify(vararg push: Pair<String, String>): Notification =
        provider.onCreateNotification(app, NotificationArguments(PushMessage(bundleOf(*push))))

    @Test
    fun aPushBecomesANotificationInTheAppsColoursAndGroup() {
        val n = notify(PushMessage.KEY_TITLE to "Payment sent", PushMessage.KEY_ALERT to "Your bill is paid")
        assertEquals("Payment sent", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Your bill is paid", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("$label : Payment sent", n.tickerText.toString())
        assertEquals(ContextCompat.getColor(app, R.color.notificationColor), n.color)
        assertEquals(label, n.group)
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags and Notification.FLAG_AUTO_CANCEL)
        assertNull(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT))
    }

    @Test
    fun anUntitledLongAlertTakesTheAppsNameAndExpandsWithItsSummary() {
        val alert = "A".repeat(41)
        val n = notify(PushMessage.KEY_ALERT to alert, PushMessage.KEY_SUMMARY to "Ok")
        assertEquals(label, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("$label : $alert", n.tickerText.toString())
        assertEquals(alert, n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        assertEquals("Ok", n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString())

        val oneCharSummary = notify(PushMessage.KEY_ALERT to alert, PushMessage.KEY_SUMMARY to "O")
        assertFalse(oneCharSummary.extras.containsKey(Notification.EXTRA_SUMMARY_TEXT))
    }

    @Test
    fun aDigitalIdPushOpensTheVerificationOfItsRequest() {
        val n = notify("type" to "digitalId", "requestId" to "req-7", PushMessage.KEY_ALERT to "Approve sign-in?")
        val opened = shadowOf(n.contentIntent).savedIntent
        assertEquals(DigitalIdVerificationActivity::class.java.name, opened.component!!.className)
        assertEquals("req-7", getPayloadFromIntent(opened)?.requestId)
    }

    @Test
    fun otherPushesCarryNoPayload() {
        assertNull(notify("type" to "marketing", "requestId" to "r").contentIntent)
        assertNull(notify("type" to "digitalId", "requestId" to "").contentIntent)
        assertNull(getPayloadFromPushMessage(Intent()))
    }
}
