/*
 * Checks how the push notification provider registered with Airship turns push messages into
 * Android notifications. The helper `notify` builds a `PushMessage` from key/value pairs and
 * passes it straight to the provider's `onCreateNotification`. It does not go through Airship's
 * receive path. The tests cover title, text, ticker, colour, group, expansion and summary, and
 * which content intent a `digitalId` push carries. One test instead posts through `onPushReceived`
 * under `StartTestApp` and follows the tap through the starter, the disclosure and the log-in. It
 * then checks that the verification screen opens for the push's request.
 */
package com.nortaria.mobile.orb.urbanairship

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.nortaria.android.auth.AuthenticationState
import com.nortaria.android.digitalid.verification.DigitalIdVerificationActivity
import com.nortaria.android.presentation.launch
import com.nortaria.android.presentation.logIn
import com.nortaria.android.presentation.started
import com.nortaria.android.presentation.until
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.nortaria.mobile.common.config.ConfigHelper
import com.nortaria.mobile.common.message.getPayloadFromIntent
import com.nortaria.mobile.common.message.getPayloadFromPushMessage
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.MainActivity
import com.nortaria.mobile.orb.activity.StartTestApp
import com.nortaria.mobile.orb.activity.StarterActivity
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class UANotificationProviderTest {
    /**
     * The app label is read once and is the expected title, ticker prefix and group in the
     * assertions below.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val label = app.getString(R.string.app_name)
    /** The provider that MainApplication handed to Airship at the app's start. */
    private val provider = UAirship.shared().pushManager.notificationProvider

    /**
     * Each pair becomes a bundle extra of the push. The call reaches the provider directly, so
     * nothing is posted to the `NotificationManager`.
     */
    private fun notify(vararg push: Pair<String, String>): Notification =
        provider.onCreateNotification(app, NotificationArguments(PushMessage(bundleOf(*push))))

    @Test
    fun aPushBecomesANotificationInTheAppsColoursAndGroup() {
        val n = notify(PushMessage.KEY_TITLE to "Payment sent", PushMessage.KEY_ALERT to "Your bill is paid")
        assertEquals("Payment sent", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Your bill is paid", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The ticker joins the app label and the title with " : ". For this push it is "<label> :
        // Payment sent".
        assertEquals("$label : Payment sent", n.tickerText.toString())
        assertEquals(ContextCompat.getColor(app, R.color.notificationColor), n.color)
        assertEquals(label, n.group)
        assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags and Notification.FLAG_AUTO_CANCEL)
        // A short alert such as "Your bill is paid" produces no big-text style, so the
        // notification does not expand.
        assertNull(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT))
    }

    @Test
    fun anUntitledLongAlertTakesTheAppsNameAndExpandsWithItsSummary() {
        // A 41-character alert with no title is shown to expand: its full text lands in
        // `EXTRA_BIG_TEXT`, and the label stands in as title and ticker prefix.
        val alert = "A".repeat(41)
        val n = notify(PushMessage.KEY_ALERT to alert, PushMessage.KEY_SUMMARY to "Ok")
        assertEquals(label, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("$label : $alert", n.tickerText.toString())
        assertEquals(alert, n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        assertEquals("Ok", n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString())

        // With the same long alert, a one-character summary ("O") is left out of the extras, while
        // the two-character "Ok" above was kept.
        val oneCharSummary = notify(PushMessage.KEY_ALERT to alert, PushMessage.KEY_SUMMARY to "O")
        assertFalse(oneCharSummary.extras.containsKey(Notification.EXTRA_SUMMARY_TEXT))
    }

    @Test
    fun aDigitalIdPushOpensTheVerificationOfItsRequest() {
        (app as MainApplication).authenticationState = AuthenticationState.FULL
        // Authentication is set to `FULL` just before, and with it the content intent points
        // straight at the verification activity and carries the request id "req-7".
        val n = notify("type" to "digitalId", "requestId" to "req-7", PushMessage.KEY_ALERT to "Approve sign-in?")
        // Robolectric's shadow of the `PendingIntent` exposes the `Intent` it wraps, so the target
        // component and payload can be read without sending it.
        val opened = shadowOf(n.contentIntent).savedIntent
        assertEquals(DigitalIdVerificationActivity::class.java.name, opened.component!!.className)
        assertEquals("req-7", getPayloadFromIntent(opened)?.requestId)
    }

    /** Tapped while logged out, the push opens the app, and its request opens once the member has logged in. */
    @Test
    @Config(application = StartTestApp::class)
    fun aDigitalIdPushTappedWhileLoggedOutOpensTheAppAndItsRequestAfterLogIn() {
        // `onPushReceived` goes through Airship's own path and returns the id under which the
        // notification was posted. That id is used next to fetch it from the shadowed
        // `NotificationManager`.
        val id = UAirship.shared().pushManager.onPushReceived(PushMessage(bundleOf("type" to "digitalId", "requestId" to "req-7")))
        val tapped = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id).contentIntent).savedIntent
        // The application id is set before the starter launches from the tapped intent.
        ConfigHelper.getInstance(app).setApplicationId("orb")
        val starter = launch<StarterActivity>(tapped).get()
        // The starter shows its data disclosure as a fragment tagged "Launch_Disclosure".
        // Accepting it is what makes the starter start `MainActivity`, which is read back with
        // `started(starter)`.
        until("the disclosure") { starter.supportFragmentManager.findFragmentByTag("Launch_Disclosure") != null }
        starter.onAcceptDataDisclosure()
        val main = launch<MainActivity>(started(starter)!!).get()
        logIn()
        main.onAuthenticated()
        // `generateSequence` keeps taking started intents until `started` returns null. `any`
        // scans them for the verification activity with request "req-7", and `until` retries while
        // none has appeared.
        until("the request") { generateSequence { started(main) }.any {
            it.component!!.className == DigitalIdVerificationActivity::class.java.name && getPayloadFromIntent(it)?.requestId == "req-7"
        } }
    }

    @Test
    fun otherPushesCarryNoPayload() {
        // A push of another type, and a `digitalId` push whose `requestId` is empty, both get no
        // content intent.
        assertNull(notify("type" to "marketing", "requestId" to "r").contentIntent)
        assertNull(notify("type" to "digitalId", "requestId" to "").contentIntent)
        // An intent without any push extras yields a null payload rather than an exception.
        assertNull(getPayloadFromPushMessage(Intent()))
    }
}
