/*
 * Drives the accounts widget end to end under `StartTestApp`: `MainActivity` is set up, logged in,
 * and its first drawer row opens a `WidgetActivity`. Account, detail and transaction screens are
 * then built by hand from the intents each screen starts. Results come from
 * `StartTestApp.backend`, and `idle` alternates short sleeps with draining the main looper so
 * background loads can post to the UI. Several tests stop that back end mid-way to reach the error
 * rows. The tests also reload content through the activity's `ViewModel` and check analytics
 * broadcasts and a Flutter settings channel. Because `texts` only reads rows that are laid out,
 * tests scroll to the end before checking the last rows.
 */
package com.nortaria.mobile.widgets.accounts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.nortaria.analytics.Analytics
import com.nortaria.android.data.cache.DataCache
import com.nortaria.android.presentation.app
import com.nortaria.api.oauth.OauthGenerateTokenUseCase
import com.nortaria.mobile.common.activity.WidgetActivity
import com.nortaria.mobile.common.content.view.InterstitialActivity
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.MainActivity
import com.nortaria.mobile.orb.activity.StartTestApp
import com.nortaria.mobile.widgets.authentication.AuthWebViewFragment
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.nortaria.android.presentation.logIn
import com.nortaria.android.presentation.row
import com.nortaria.android.presentation.until
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The accounts widget as the drawer opens it after a log in with the back-end stand-in's grant. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class)
class AccountsWidgetTest {
    /**
     * Each round sleeps 100 ms and then runs the main looper's queued tasks. The default of 20
     * rounds gives background work about two seconds to post its results.
     */
    private fun idle(times: Int = 20) = repeat(times) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Reads only the children currently laid out. Rows scrolled out of view are missing, and rows
     * without the view are skipped by `mapNotNull`.
     */
    private fun RecyclerView.texts(id: Int) =
        (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    /**
     * Logs in, taps drawer row 0, and builds the `WidgetActivity` from the intent that tap
     * started. The result is the account list after its first load.
     */
    private fun openAccounts(): WidgetActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1)
        logIn()
        main.onAuthenticated()
        idle()
        main.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Started intents are drained until one targets `WidgetActivity`. If the sequence ends
        // first, `first` throws.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == WidgetActivity::class.java.name }
        return Robolectric.buildActivity(WidgetActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun theListShowsTheStandInsAccountsAndContentAreasAndTheErrorRowWhenTheBackEndFails() {
        val screen = openAccounts()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_container) is AccountListFragment)
        val list = screen.findViewById<RecyclerView>(R.id.account_list)
        assertEquals(listOf("Everyday Savings", "Checking", "Rewards Visa"), list.texts(R.id.account_name))
        assertEquals(listOf("Branches close early on Friday."), list.texts(R.id.iris_notification_message))
        assertEquals(listOf("Save more this year"), list.texts(R.id.content_card_title_label))

        // With the back end stopped, the refresh listener is invoked directly through
        // `SwipeRefreshLayout`'s private `mListener` field, since no swipe gesture is simulated.
        StartTestApp.backend.stop()
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(screen.findViewById(R.id.accountswiperefresh), "mListener").onRefresh()
        idle()
        // The three accounts already shown stay on screen after the failed reload.
        assertEquals(3, list.texts(R.id.account_name).size)
        // The error row sits at the end of the list, so it is scrolled into layout before `texts`
        // can see it.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle(2)
        assertEquals(listOf(screen.getString(R.string.widget_accounts_no_account_details)), list.texts(R.id.error_view_title))
    }

    /** Taps the account row at a position on the list: its detail screen opens at that account. */
    private fun WidgetActivity.openAccount(position: Int): AccountDetailActivity {
        val list = findViewById<RecyclerView>(R.id.account_list)
        (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.account_name) != null }[position].performClick()
        return Robolectric.buildActivity(AccountDetailActivity::class.java, shadowOf(this).nextStartedActivity).setup().get().also { idle() }
    }

    /**
     * Exactly one transactions fragment must exist, and its root view is the `RecyclerView`;
     * `single` throws on zero or several.
     */
    private fun AccountDetailActivity.transactions() =
        supportFragmentManager.fragments.filterIsInstance<AccountTransactionsFragment>().single().requireView() as RecyclerView

    @Test
    fun anAccountsDetailShowsItsSectionsAndItsNumberMaskedUntilTappedOrTheErrorRow() {
        val screen = openAccounts()
        fun open(position: Int): RecyclerView {
            val detail = screen.openAccount(position)
            // Page 1 of the bottom pager holds the detail list read below.
            detail.findViewById<ViewPager>(R.id.bottom_pager).currentItem = 1
            idle(2)
            return detail.findViewById(R.id.detail_list)
        }
        val savings = open(0)
        assertEquals(listOf("Balances"), savings.texts(R.id.detail_section_title))
        // The account number first appears masked as "*0001", and a tap on its row replaces it
        // with the full "4401220001".
        assertEquals(listOf("*0001", "$2,310.55"), savings.texts(R.id.detail_value))
        savings.getChildAt(0).performClick()
        assertEquals("4401220001", savings.texts(R.id.detail_value)[0])

        val checking = open(1)
        assertEquals(listOf("*0002"), checking.texts(R.id.detail_value))
        // Checking shows its masked number but no balances, and the error row takes their place.
        assertEquals(listOf(screen.getString(R.string.widget_accounts_no_account_details)), checking.texts(R.id.error_view_title))
        assertEquals(listOf("$412.10"), open(2).texts(R.id.detail_value))
    }

    @Test
    fun eachAccountsTransactionsOpenTheirDetailsWithFieldsCheckImageDisputeLinkAndSavedMemo() {
        val detail = openAccounts().openAccount(0)
        fun open(description: String): RecyclerView {
            detail.transactions().row(description).performClick()
            idle()
            return detail.findViewById(R.id.transaction_details_list)
        }
        assertEquals(listOf("Payroll deposit", "Check #1044"), detail.transactions().texts(R.id.transaction_description))
        var details = open("Check #1044")
        assertEquals(listOf("Amount"), details.texts(R.id.detail_label))
        // The check image loaded for this transaction is 1 pixel wide.
        assertEquals(1, details.findViewById<ImageView>(R.id.transaction_details_check_image).drawable.intrinsicWidth)
        // The memo is typed between gaining and losing focus, then given time to settle. Reopening
        // the same transaction later shows it was kept.
        details.findViewById<EditText>(R.id.transaction_details_memo_edit_text).apply { requestFocus(); setText("Rent for May"); clearFocus() }
        idle(10)
        detail.findViewById<TextView>(R.id.transaction_details_dispute_link).performClick()
        idle(1)
        // The dispute link opens an `ACTION_VIEW` intent whose URL carries this transaction's id,
        // "T-12".
        assertEquals("https://example.com/dispute?txn=T-12", generateSequence { shadowOf(detail).nextStartedActivity }
            .first { it.action == Intent.ACTION_VIEW }.dataString)
        detail.onBackPressed()
        details = open("Check #1044")
        assertEquals("Rent for May", details.findViewById<EditText>(R.id.transaction_details_memo_edit_text).text.toString())
        detail.onBackPressed()

        // the pager moves to the card: its name and message on top, its own transactions below
        detail.findViewById<ViewPager>(R.id.account_pager).currentItem = 2
        idle()
        val toolbar = detail.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(listOf("Rewards Visa", "Payments post the next business day."), listOf(toolbar.title, toolbar.subtitle).map { it.toString() })
        assertEquals(listOf("Amount"), open("Grocery store").texts(R.id.detail_label))
        detail.onBackPressed()
        // Unknown ids produce the no-transaction-details error row instead of fields.
        detail.openTransaction("S-0001", "T-99")
        idle()
        assertEquals(listOf(detail.getString(R.string.widget_accounts_no_transaction_details)),
            detail.findViewById<RecyclerView>(R.id.transaction_details_list).texts(R.id.error_view_title))
        detail.onBackPressed()

        // a swipe down loads the accounts again and the shown account's tabs anew
        val shown = detail.transactions()
        val refresh = detail.findViewById<SwipeRefreshLayout>(R.id.accountdetailswiperefresh)
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
        // The `!==` identity check passes only once the transactions view has been replaced by a
        // new one and the spinner has stopped.
        until("the card's tabs anew") { detail.transactions() !== shown && !refresh.isRefreshing }
        until("the card's transactions again") { detail.transactions().texts(R.id.transaction_description) == listOf("Grocery store") }
    }

    @Test
    fun transactionsThatCanNotBeLoadedShowTheErrorRow() {
        val detail = openAccounts().openAccount(0)
        // The back end is stopped before the pager moves, so page 1 loads its transactions against
        // a dead server.
        StartTestApp.backend.stop()
        detail.findViewById<ViewPager>(R.id.account_pager).currentItem = 1
        until("the error row") {
            // The transactions list reuses the no-account-details string for its error row.
            detail.transactions().texts(R.id.error_view_title) == listOf(detail.getString(R.string.widget_accounts_no_account_details))
        }
    }

    @Test
    fun contentLoadedAgainTakesTheRibbonsAndCardsOwnRows() {
        val screen = openAccounts()
        val list = screen.findViewById<RecyclerView>(R.id.account_list)
        // Asking the provider with the activity as owner returns the same `ViewModel` the list
        // screen observes, so changes here reach the screen.
        val content = ViewModelProvider(screen).get(AccountListActivityViewModel::class.java)
        val shownCard = content.contentHeaderCardLiveData.value
        // The ribbon is first overwritten with different text, so that the wait below can tell
        // when `checkForContent` has loaded the back end's text again.
        content.contentTopRibbonLiveData.value = content.contentTopRibbonLiveData.value!!.copy(text = "Branches open late on Monday.")
        content.checkForContent(AccountListActivity.PATH)
        until("the content again") {
            content.contentHeaderCardLiveData.value !== shownCard && content.contentTopRibbonLiveData.value?.text == "Branches close early on Friday."
        }
        // After the reload the list must hold exactly one ribbon row and one card row, not the old
        // ones plus new.
        until("one row each", { list.texts(R.id.iris_notification_message) + list.texts(R.id.content_card_title_label) }) {
            list.texts(R.id.iris_notification_message) == listOf("Branches close early on Friday.") &&
                list.texts(R.id.content_card_title_label) == listOf("Save more this year")
        }
    }

    @Test
    fun theListsHeaderCardOpensItsInterstitial() {
        val screen = openAccounts()
        val list = screen.findViewById<RecyclerView>(R.id.account_list)
        list.row("Save more this year").performClick()
        val interstitial = shadowOf(screen).nextStartedActivity
        // Tapping the header card starts the interstitial with the card's uid "card-1", the
        // "/accounts" path and the `HEADER_CARD` area.
        assertEquals(listOf(InterstitialActivity::class.java.name, "card-1", "/accounts", "HEADER_CARD"), listOf(interstitial.component!!.className,
            interstitial.getStringExtra(InterstitialActivity.EXTRA_CONTENT_UID), interstitial.getStringExtra(InterstitialActivity.EXTRA_PATH),
            interstitial.getStringExtra(InterstitialActivity.EXTRA_AREA)))
    }

    @Test
    fun theListAndTheAccountDetailShowTheirContentFooters() {
        val screen = openAccounts()
        val list = screen.findViewById<RecyclerView>(R.id.account_list)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle(2)
        // The footer is the last row, read through `android.R.id.text1` after scrolling to it.
        assertEquals(listOf("Federally insured by NCUA."), list.texts(android.R.id.text1))
        val detail = screen.openAccount(0)
        until("the detail's footer") {
            // Scrolling happens inside the wait, since the transactions may still be loading when
            // the detail first opens.
            detail.transactions().let { it.scrollToPosition(it.adapter!!.itemCount - 1); it.texts(android.R.id.text1) } == listOf("Balances include pending items.")
        }
    }

    @Test
    fun theListsContentEventsCarryItsPath() {
        val paths = mutableListOf<String?>()
        // The receiver is registered before the widget opens, and the list is cleared afterwards
        // so only the ribbon tap's events remain.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { paths += intent.getStringExtra("path") }
        }, IntentFilter(Analytics.ACTION_EVENT))
        val list = openAccounts().findViewById<RecyclerView>(R.id.account_list)
        paths.clear()
        list.findViewById<View>(R.id.top_ribbon_notification).performClick()
        idle(1)
        assertEquals(listOf(AccountListActivity.PATH), paths)
    }

    @Test
    fun theAccountsWidgetsSettingsReachTheFlutterSettingsChannel() {
        // The data cache is emptied before the widget opens.
        DataCache.clearCache()
        openAccounts()
        var answer: Any? = null
        // The reply is captured in a local, and the assertion follows the call directly, so it
        // relies on the result having arrived by the time `send` returns.
        FlutterEngineCache.getInstance().get("default")!!.dartExecutor.send("channels.nortaria.com/settings_service",
            MethodCall("getWidgetSettings", null), object : MethodChannel.Result {
                override fun success(result: Any?) { answer = result }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
                override fun notImplemented() {}
            })
        assertEquals("""{"display_taxinformation_tab":true}""", answer)
    }
}
