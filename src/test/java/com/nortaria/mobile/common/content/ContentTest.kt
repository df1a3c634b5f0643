/*
 * Robolectric tests, run with StartTestApp, of content that the backend serves to the app: an
 * interstitial in InterstitialActivity, a destination opened before full log-in, and a ribbon
 * banner at the top of the settings list. StandInSession supplies the helpers. settle runs the
 * main looper until a condition holds or a timeout passes, rows lays out a list and returns its
 * rows, and interactions is the backend's log of "uid interaction" strings. The helpers here reach
 * the settings screen, take the next started activity and open an interstitial from its intent.
 */
package com.nortaria.mobile.common.content

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.analytics.Analytics
import com.nortaria.android.auth.AuthenticationState
import com.nortaria.android.biometrics.BiometricPromptActivity
import com.nortaria.android.user.data.UserRepository
import com.nortaria.android.user.data.model.BiometricPermission
import com.nortaria.iris.notification.BannerNotification
import com.nortaria.mobile.common.activity.BaseOrbActivity
import com.nortaria.mobile.common.content.StandInSession.app
import com.nortaria.mobile.common.content.StandInSession.injected
import com.nortaria.mobile.common.content.StandInSession.interactions
import com.nortaria.android.presentation.launch
import com.nortaria.android.presentation.logIn
import com.nortaria.mobile.common.content.StandInSession.rows
import com.nortaria.mobile.common.content.StandInSession.settle
import com.nortaria.mobile.common.activity.WidgetActivity
import com.nortaria.mobile.common.content.view.InterstitialActivity
import com.nortaria.mobile.common.pin.model.PinRepo
import com.nortaria.mobile.common.pin.view.PinPromptActivity
import com.nortaria.mobile.common.settings.SettingsFragment
import com.nortaria.mobile.common.snapshot.view.SnapshotActivity
import com.nortaria.mobile.common.util.PostAuthActionRepo
import com.nortaria.mobile.common.webview.WebViewFragment
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.MainActivity
import com.nortaria.mobile.orb.activity.StartTestApp
import com.nortaria.mobile.widgets.authentication.AuthWebViewFragment
import com.nortaria.mobile.widgets.remotedeposit.DepositCheckFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class ContentTest {
    /**
     * The backend's base URL, which ends in a slash: paths such as "mobile/estatements" are
     * appended directly.
     */
    private val base = StartTestApp.backend.baseUrl()

    /** Logged in, past the Digital ID step, on the settings screen, whose content comes from the stand-in. */
    private fun settingsScreen(): MainActivity {
        // The session comes first, before MainActivity is built, and onAuthenticated is then
        // called by hand. settle waits until the only fragment is a WebViewFragment other than the
        // log-in one.
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onAuthenticated()
        settle { main.supportFragmentManager.fragments.singleOrNull().let { it is WebViewFragment && it !is AuthWebViewFragment } }
        // past the Digital ID step, as its verification sheet marks it when it closes; the opt-in it started is left
        (main as BaseOrbActivity).postAuthActionRepo.updateDigitalIdState(PostAuthActionRepo.PostAuthActionState.Done)
        // The loop has an empty body, because each nextStartedActivity call removes one queued
        // intent. This drains every start so far, so started() sees only later ones.
        while (shadowOf(main).nextStartedActivity != null) Unit
        main.replaceFragment(SettingsFragment())
        // The settings screen counts as ready only once its content request has completed.
        settle { main.activityViewModel.contentRequestCompleteLiveData.value == true }
        return main
    }

    /**
     * Waits up to 1000 ms for the activity to start another, then takes that intent off the queue.
     * The result is null if none came in time.
     */
    private fun started(activity: Activity): Intent? {
        settle(1000) { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Builds an InterstitialActivity from the intent and waits until its title is filled, the sign
     * that its content has loaded.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(InterstitialActivity::class.java, intent).setup().get().also { interstitial ->
        settle { interstitial.findViewById<TextView>(R.id.interstitial_title).text.isNotEmpty() }
    }

    @Test
    fun anInterstitialShowsItselfOnceAndItsButtonsAreRecordedAcceptOpeningItsDestination() {
        val main = settingsScreen()
        // The settings screen starts the interstitial itself. The intent carries the path, the
        // area "interstitial" and the content uid "int-1".
        val intent = started(main)!!
        assertEquals(listOf(InterstitialActivity::class.java.name, "/mobile/Settings", "interstitial", "int-1"), listOf(intent.component!!.className,
            intent.getStringExtra(InterstitialActivity.EXTRA_PATH), intent.getStringExtra(InterstitialActivity.EXTRA_AREA), intent.getStringExtra(InterstitialActivity.EXTRA_CONTENT_UID)))
        val accept = open(intent)
        assertEquals("Go paperless", accept.findViewById<TextView>(R.id.interstitial_title).text.toString())
        assertEquals("No thanks", accept.findViewById<TextView>(R.id.interstitial_borderless_button).text.toString())
        // Reopening settings after the interstitial was shown must start nothing within 500 ms,
        // because it is shown only once.
        main.replaceFragment(SettingsFragment())
        settle(500)
        assertEquals(null, shadowOf(main).nextStartedActivity)

        // The primary button opens the destination URL under base and finishes the interstitial.
        accept.findViewById<View>(R.id.interstitial_primary_button).performClick()
        assertEquals(base + "mobile/estatements", started(accept)!!.dataString)
        assertTrue(accept.isFinishing)

        // Each remaining way out gets a fresh interstitial from the same intent.
        open(intent).apply { findViewById<View>(R.id.interstitial_secondary_button).performClick(); settle { isFinishing } }
        // A back press is awaited through the backend's close entry rather than through
        // isFinishing.
        open(intent).apply { onBackPressed(); settle { interactions.last() == "inst-5 close" } }
        open(intent).apply { findViewById<View>(R.id.interstitial_borderless_button).performClick(); settle { isFinishing } }
        // Each opening logs "show". The primary button, secondary button, back press and
        // borderless button then log accept, delay, close and decline, in that order.
        assertEquals(listOf("show", "accept", "show", "delay", "show", "close", "show", "decline"),
            interactions.filter { it.startsWith("inst-5") }.map { it.substringAfter(' ') })
    }

    @Test
    fun beforeFullLogInADestinationWaitsForBiometricsOrElseThePinThenOpensItsWidget() {
        logIn()
        // Under NONE, opening the destination needs a further check, shown below as biometrics or
        // else the PIN.
        app.authenticationState = AuthenticationState.NONE // a token kept, as the snapshot peeks before a full log in
        val snapshot = Robolectric.buildActivity(SnapshotActivity::class.java, Intent(app, SnapshotActivity::class.java)).setup().get()
        settle { snapshot.getActivityViewModel().contentBodyCardLiveData.value != null }
        // The last row of the snapshot account list holds the content whose destination is
        // followed.
        rows(snapshot.findViewById(R.id.snapshot_account_list)).last().performClick()
        val intent = started(snapshot)!!
        // A saved PIN, a granted biometric permission and a biometric manager able to authenticate
        // make biometrics the first way in.
        injected<PinRepo>("pinRepo").savePin("1357")
        UserRepository.getInstance(app).biometricPermission(BiometricPermission.GRANTED)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)

        // Opens a fresh interstitial and presses its primary button. It waits up to 1000 ms for a
        // start without taking the intent off the queue, which started() does next.
        fun accept() = open(intent).also { it.findViewById<View>(R.id.interstitial_primary_button).performClick(); settle(1000) { shadowOf(it).peekNextStartedActivity() != null } }
        val bio = accept()
        // With biometrics granted, accepting starts BiometricPromptActivity.
        assertEquals(BiometricPromptActivity::class.java.name, started(bio)!!.component!!.className)

        // With the permission denied, the same accept falls back to the PIN prompt.
        UserRepository.getInstance(app).biometricPermission(BiometricPermission.DENIED)
        val pin = accept()
        val prompt = started(pin)!!
        assertEquals(PinPromptActivity::class.java.name, prompt.component!!.className)
        app.authenticationState = AuthenticationState.FULL // as the PIN prompt sets it on the right PIN
        // The prompt's intent comes back as a RESULT_OK result. Only after this does the
        // interstitial start its link and finish.
        shadowOf(pin).receiveResult(prompt, Activity.RESULT_OK, prompt)
        val link = started(pin)!!
        assertEquals(base + "mobile/remotedeposit", link.dataString)
        assertTrue(pin.isFinishing)
        // The app's screen that takes the link opens the widget by its routing: the deposit form
        val main = launch<MainActivity>(link.setClassName(app, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)).get()
        // MainActivity hands the link on to WidgetActivity, and EXTRA_FRAGMENT names
        // DepositCheckFragment.
        assertEquals(DepositCheckFragment::class.java.name, started(main)!!.getStringExtra(WidgetActivity.EXTRA_FRAGMENT))
    }

    @Test
    fun theRibbonIsShownOnceExpandsCollapsesAndIsDismissed() {
        val events = mutableListOf<String?>()
        // Keeps the "interaction" extra of each local analytics broadcast whose event is
        // content_headermessage.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.getStringExtra(Analytics.EXTRA_EVENT) == "content_headermessage") events += intent.getStringExtra("interaction")
            }
        }, IntentFilter(Analytics.ACTION_EVENT))
        val main = settingsScreen()
        val list = main.findViewById<RecyclerView>(R.id.settings_item_list_container)
        // The ribbon appears in the first row only once the content has arrived, so settle waits
        // for it.
        settle { rows(list).firstOrNull()?.findViewById<View>(R.id.top_ribbon_notification) != null }
        val ribbon = rows(list)[0].findViewById<BannerNotification>(R.id.top_ribbon_notification)
        // Waits for the ribbon's "show" event before reading its message.
        settle { events.isNotEmpty() }
        assertEquals("Update your contact details.", ribbon.findViewById<TextView>(R.id.iris_notification_message).text.toString())
        // Two clicks on the ribbon expand and then collapse its message.
        ribbon.performClick()
        ribbon.performClick()
        ribbon.findViewById<View>(R.id.iris_notification_close_affordance_icon).performClick()
        settle { events.contains("close") }
        // The backend gets only show and close for inst-6. Expand and collapse reach analytics
        // alone.
        assertEquals(listOf("show", "close"), interactions.filter { it.startsWith("inst-6") }.map { it.substringAfter(' ') })
        assertEquals(listOf("show", "expand", "collapse", "close"), events)
        // Once closed, no row holds the ribbon any longer.
        assertTrue(rows(list).none { it.findViewById<View>(R.id.top_ribbon_notification) != null })
    }
}
