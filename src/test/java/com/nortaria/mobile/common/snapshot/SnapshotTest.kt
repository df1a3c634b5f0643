/*
 * Drives the snapshot feature end to end under Robolectric on StartTestApp. Accounts are chosen
 * either in the settings screen or by writing them straight into the settings repo. The snapshot
 * is then opened from the log-in screen's button, and its list of alerts, accounts and content
 * cards is checked. openFromTheLogInScreen builds MainActivity, reports the log-in page as loaded,
 * taps the snapshot button and builds the activity from the intent MainActivity recorded, then
 * waits until loading has ended. Every test except the onboarding one logs in first, and the
 * stored settings are read back through the shared repo.
 */
package com.nortaria.mobile.common.snapshot

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.android.data.cache.CacheItem
import com.nortaria.android.data.cache.DataCache
import com.nortaria.api.oauth.OauthStore
import com.nortaria.api.oauth.models.AccessToken
import com.nortaria.mobile.common.actionablealerts.viewmodel.ActionableAlertViewModel
import com.nortaria.mobile.common.actionablealerts.viewmodel.PaymentDueSoon
import com.nortaria.mobile.common.config.ConfigHelper
import com.nortaria.mobile.common.content.StandInSession.app
import com.nortaria.mobile.common.content.StandInSession.injected
import com.nortaria.android.presentation.logIn
import com.nortaria.mobile.common.content.StandInSession.rows
import com.nortaria.mobile.common.content.StandInSession.settle
import com.nortaria.mobile.common.content.view.InterstitialActivity
import com.nortaria.mobile.common.webview.WebRig
import com.nortaria.mobile.common.content.viewmodel.ContentCardViewModel
import com.nortaria.mobile.common.onboarding.snapshot.view.SnapshotOnboardingActivity
import com.nortaria.mobile.common.settings.snapshot.SnapshotEnabledState
import com.nortaria.mobile.common.settings.snapshot.SnapshotSettings
import com.nortaria.mobile.common.settings.snapshot.SnapshotSettingsActivity
import com.nortaria.mobile.common.settings.snapshot.SnapshotSettingsRepo
import com.nortaria.mobile.common.snapshot.view.SnapshotAccountAdapter
import com.nortaria.mobile.common.snapshot.view.SnapshotActivity
import com.nortaria.mobile.common.snapshot.viewmodel.SnapshotAccountViewModel
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.MainActivity
import com.nortaria.mobile.orb.activity.StartTestApp
import com.nortaria.mobile.widgets.authentication.AuthWebViewFragment
import iron.Iron
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class SnapshotTest {
    /**
     * Reads and writes the same stored settings the screens use, so setups can skip the settings
     * screen and assertions see what the activities saved.
     */
    private val repo = SnapshotSettingsRepo()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
    /**
     * Searches from the window's decor view, so any view in the activity is found without knowing
     * its layout root.
     */
    private fun text(activity: Activity, id: Int) = text(activity.window.decorView, id)

    /** The snapshot as the log-in screen's snapshot button opens it, once it has loaded. */
    private fun openFromTheLogInScreen(): SnapshotActivity {
        // setup runs create, start and resume, so the log-in fragment is attached by the time it
        // is read.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single throws unless exactly one fragment is attached.
        val login = main.supportFragmentManager.fragments.single() as AuthWebViewFragment
        // The configured log-in URL is reported as loaded before the snapshot button's visibility
        // is checked.
        login.onLoaded(ConfigHelper.getInstance(app).loginUrl)
        val button = main.findViewById<View>(R.id.snapshot_action_button)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        // The click only records an intent in the shadow; building the snapshot from that intent
        // gives it whatever extras the button set, and nextStartedActivity consumes the recording.
        val snapshot = Robolectric.buildActivity(SnapshotActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Both conditions are needed: a hidden loading list alone, or a completed content request
        // alone, could let assertions run on a half-filled list.
        settle { snapshot.findViewById<View>(R.id.snapshot_loading_list).visibility == View.GONE && snapshot.getActivityViewModel().contentRequestCompleteLiveData.value == true }
        return snapshot
    }

    /**
     * The adapter's itemList holds the view models in display order, and the tests use an item's
     * index there as its row position in the RecyclerView.
     */
    private fun items(snapshot: SnapshotActivity) = (snapshot.findViewById<RecyclerView>(R.id.snapshot_account_list).adapter as SnapshotAccountAdapter).itemList

    /**
     * Walks the settings screen, then checks the snapshot those settings produce: alert order,
     * chosen accounts, content cards, balance text, bar colours, transaction expansion, the header
     * card's interstitial and both buttons of the payment-due alert.
     */
    @Test
    fun twoAccountsChosenInSettingsAreShownByTheSnapshotWithTheirAlertsAndCards() {
        logIn()
        val settings = Robolectric.buildActivity(SnapshotSettingsActivity::class.java, Intent(app, SnapshotSettingsActivity::class.java)).setup()
        val toggles = settings.get().findViewById<RecyclerView>(R.id.snapshot_settings_account_toggle_container)
        // Waits for all three account toggles to be bound before any of them is tapped by index.
        settle { toggles.adapter!!.itemCount == 3 }
        rows(toggles)[0].performClick()
        settle(300)
        // This first tap happens while the snapshot switch is still off, and the checkbox must
        // stay unchecked.
        assertEquals(false, rows(toggles)[0].findViewById<CheckBox>(R.id.account_toggle_checkbox).isChecked)
        settings.get().findViewById<Switch>(R.id.snapshot_settings_snapshot_switch).performClick()
        settle(300)
        // With the switch on, rows 0 and 2 are selected; waiting on the second checkbox gives both
        // taps time to be handled.
        rows(toggles)[0].performClick()
        rows(toggles)[2].performClick()
        settle { rows(toggles)[2].findViewById<CheckBox>(R.id.account_toggle_checkbox).isChecked }
        // The settings screen is closed before the repo is read, so the stored value is checked
        // after the screen has finished.
        settings.pause().stop().destroy()
        assertEquals(SnapshotSettings(listOf("S-0001", "V-0003"), SnapshotEnabledState.Enabled, 3), repo.getSnapshotSettings(app))

        val snapshot = openFromTheLogInScreen()
        val items = items(snapshot)
        // The five alert types must arrive in exactly this order; comparing class simple names
        // keeps the check independent of the alerts' contents.
        assertEquals(listOf("PaymentDueSoon", "CreditScore", "TrialDeposit", "Estatement", "PendingAlerts"),
            items.filterIsInstance<ActionableAlertViewModel>().map { it.alertType::class.simpleName })
        val accounts = items.filterIsInstance<SnapshotAccountViewModel>()
        assertEquals(listOf("S-0001", "V-0003"), accounts.map { it.account.accountId })
        assertEquals(listOf("Card rewards are here", "Deposit checks from home"), items.filterIsInstance<ContentCardViewModel>().map { it.cardTitleLabelLiveData.value })
        val views = rows(snapshot.findViewById(R.id.snapshot_account_list))
        // A row is found through its view model's index in the item list, which matches the
        // adapter position.
        val savings = views[items.indexOf(accounts[0])]
        assertEquals("Everyday Savings $2,310.55", text(savings, R.id.snapshot_account_name) + " " + text(savings, R.id.snapshot_account_balance))
        // each account's bar keeps its own account's colour
        val bars = accounts.map { (views[items.indexOf(it)].findViewById<View>(R.id.snapshot_account_bar).background as GradientDrawable).color!!.defaultColor }
        assertEquals(accounts.map { it.accountColor }, bars)

        savings.performClick()
        // Rows are looked up again after the wait, because rebinding after the transactions load
        // can put the expanded row into a different view.
        settle { accounts[0].transactionList != null }
        assertEquals(View.VISIBLE, rows(snapshot.findViewById(R.id.snapshot_account_list))[items.indexOf(accounts[0])].findViewById<View>(R.id.transaction_list).visibility)
        assertEquals(2, accounts[0].transactionList!!.size)

        // the header card opens its interstitial once, however often the list was bound
        snapshot.findViewById<RecyclerView>(R.id.snapshot_account_list).adapter!!.notifyDataSetChanged()
        // The first content card's row is tapped once, after the whole list has been rebound.
        rows(snapshot.findViewById(R.id.snapshot_account_list))[items.indexOfFirst { it is ContentCardViewModel }].performClick()
        settle(300)
        val interstitial = shadowOf(snapshot).nextStartedActivity
        assertEquals(InterstitialActivity::class.java.name, interstitial.component!!.className)
        assertEquals("HEADER_CARD", interstitial.getStringExtra(InterstitialActivity.EXTRA_AREA))
        // nextStartedActivity consumes each recorded intent, so a null here shows the single tap
        // started exactly one activity.
        assertNull(shadowOf(snapshot).nextStartedActivity)

        // The payment-due alert is found by its type, not by a fixed position.
        val dueSoon = items.indexOfFirst { it is ActionableAlertViewModel && it.alertType is PaymentDueSoon }
        rows(snapshot.findViewById(R.id.snapshot_account_list))[dueSoon].findViewById<View>(R.id.actionable_alert_button_right).performClick()
        // The right button opens the card payment page for V-0003, with the URL built on the
        // backend's base URL.
        assertEquals(StartTestApp.backend.baseUrl() + "mobile/sso/PayCard?account=V-0003", shadowOf(snapshot).nextStartedActivity.dataString)
        rows(snapshot.findViewById(R.id.snapshot_account_list))[dueSoon].findViewById<View>(R.id.actionable_alert_button_left).performClick()
        // The left button finishes the snapshot.
        assertTrue(snapshot.isFinishing)
    }

    /**
     * Writes a one-account selection straight into the repo, then opens the snapshot twice: first
     * with a session, where the tapped account shows its no-transactions button, then without one,
     * where the message view shows the error text.
     */
    @Test
    fun anAccountWithoutTransactionsSaysSoAndWithoutASessionTheSnapshotShowsTheError() {
        repo.setSnapshotSettings(app, SnapshotSettings(listOf("C-0002"), SnapshotEnabledState.Enabled, 3))
        logIn()
        val snapshot = openFromTheLogInScreen()
        // single picks the one row that has an account name view, skipping alert and card rows.
        val checking = rows(snapshot.findViewById(R.id.snapshot_account_list)).single { it.findViewById<View>(R.id.snapshot_account_name) != null }
        checking.performClick()
        // The list is searched again on each check, because the expanded row may be rebound into a
        // different view.
        settle { rows(snapshot.findViewById(R.id.snapshot_account_list)).any { it.findViewById<View>(R.id.no_transactions_button)?.visibility == View.VISIBLE } }
        assertEquals(View.VISIBLE, rows(snapshot.findViewById(R.id.snapshot_account_list)).single { it.findViewById<View>(R.id.snapshot_account_name) != null }
            .findViewById<View>(R.id.no_transactions_button).visibility)

        // Deleting the stored access token and the OAuth state removes the session while the app
        // stays in memory, so the next snapshot load has nothing to authenticate with.
        injected<Iron<AccessToken>>("tokenIron").delete()
        injected<OauthStore>("oauthStore").delete()
        val failed = openFromTheLogInScreen()
        assertEquals(app.getString(R.string.snapshot_error), text(failed, R.id.snapshot_message))
        assertEquals(View.VISIBLE, failed.findViewById<View>(R.id.snapshot_message).visibility)
    }

    /**
     * Logs in through the web pages and logs out from the drawer, then opens the snapshot: its
     * chosen accounts and alerts still load, while the logged-out screen's drawer stays empty and
     * the cached bearer token is the empty string.
     */
    @Test
    fun afterTheDrawersLogOutTheSnapshotLoadsAsAfterARestartWhileTheSessionStaysEnded() {
        repo.setSnapshotSettings(app, SnapshotSettings(listOf("S-0001", "V-0003"), SnapshotEnabledState.Enabled, 3))
        // also logs in on the same activity before it is handed to logOutFromTheDrawer, which
        // returns the MainActivity that the log out started.
        val loggedOut = WebRig.logOutFromTheDrawer(WebRig.mainActivity().also { WebRig.logIn(it) })

        val items = items(openFromTheLogInScreen())
        assertEquals(listOf("S-0001", "V-0003"), items.filterIsInstance<SnapshotAccountViewModel>().map { it.account.accountId })
        assertTrue(items.any { it is ActionableAlertViewModel })
        assertEquals(0, loggedOut.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertEquals("", DataCache.getValue(CacheItem.BearerTokenCacheItem().id))
    }

    /**
     * Opens onboarding twice. Later finishes the screen and leaves the snapshot disabled. Enable
     * stores the enabled state and switches the title to the confirmation, and a second tap on the
     * same button finishes the screen.
     */
    @Test
    fun theOnboardingPromptEnablesTheSnapshotOrLeavesItForLater() {
        val later = Robolectric.buildActivity(SnapshotOnboardingActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.snapshot_onboarding_prompt_title), text(later, R.id.snapshot_onboarding_title))
        later.findViewById<View>(R.id.snapshot_onboarding_later_button).performClick()
        assertTrue(later.isFinishing)
        assertEquals(SnapshotEnabledState.Disabled, repo.getSnapshotSettings(app).snapshotEnabledState)

        val enable = Robolectric.buildActivity(SnapshotOnboardingActivity::class.java).setup().get()
        enable.findViewById<View>(R.id.snapshot_onboarding_enable_button).performClick()
        // idleFor advances the main looper's clock by two seconds, so work posted with a delay up
        // to then runs before the title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(app.getString(R.string.snapshot_onboarding_confirmation_title), text(enable, R.id.snapshot_onboarding_title))
        assertEquals(SnapshotEnabledState.Enabled, repo.getSnapshotSettings(app).snapshotEnabledState)
        enable.findViewById<View>(R.id.snapshot_onboarding_enable_button).performClick()
        assertTrue(enable.isFinishing)
    }
}
