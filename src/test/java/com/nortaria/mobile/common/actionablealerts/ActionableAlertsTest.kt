/*
 * Robolectric tests for actionable alerts, run against an ApiRig whose services are made per test
 * and shut down after each one. The first test checks that ActionableAlertRepository gives no
 * alerts without a session. It then logs in, fetches the accounts and turns two activities into
 * alert types, of which only one survives. The card for that alert shows only its left button. The
 * second test checks that an ActionableAlertCard given a new view model stops following the old
 * one's LiveData.
 */
package com.nortaria.mobile.common.actionablealerts

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.nortaria.api.ApiRig
import com.nortaria.api.ApiRig.Companion.CLIENT_ID
import com.nortaria.api.ApiRig.Companion.CLIENT_SECRET
import com.nortaria.api.cufx.CufxApiService
import com.nortaria.api.cufx.data.v3.Accounts.AccountMessage
import com.nortaria.api.cufx.data.v3.Activity.ActivityCufx
import com.nortaria.api.cufx.data.v3.Activity.ActivityType
import com.nortaria.api.oauth.OauthGenerateTokenUseCase
import com.nortaria.api.oauth.OauthRepository
import com.nortaria.mobile.common.actionablealerts.view.ActionableAlertCard
import com.nortaria.mobile.common.actionablealerts.viewmodel.ActionableAlertViewModel
import com.nortaria.mobile.common.actionablealerts.viewmodel.Estatement
import com.nortaria.mobile.common.actionablealerts.viewmodel.EstatementStatus
import com.nortaria.mobile.common.actionablealerts.viewmodel.PendingAlerts
import com.nortaria.mobile.common.service.ServicesProvider
import com.nortaria.mobile.orb.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActionableAlertsTest {
    private val rig = ApiRig()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val cufx = rig.service<CufxApiService>()

    @After
    fun tearDown() = rig.shutdown()

    /**
     * Runs the OAuth token use case with the rig's client credentials and a fresh grant code,
     * blocking until it completes so later requests run after it.
     */
    private fun logIn() = runBlocking {
        OauthGenerateTokenUseCase(OauthRepository(rig.oauthService, rig.app))(CLIENT_ID, CLIENT_SECRET, rig.grantCode())
    }

    /**
     * The card is set as the activity's content before its view model is given, the order both
     * tests use.
     */
    private fun card(viewModel: ActionableAlertViewModel) = ActionableAlertCard(activity).also {
        activity.setContentView(it)
        it.viewModel = viewModel
    }

    @Test
    fun withoutASessionThereAreNoAlertsAndActivitiesOfUnknownAccountsGiveNone() = runBlocking {
        // Nothing has logged in yet, so the repository returns an empty list.
        assertEquals(emptyList<ActivityCufx>(), ActionableAlertRepository(rig.app, cufx).getAlerts())
        val orphan = ActivityCufx(activityType = ActivityType.PaymentOverdue, accountId = "X-9")
        val noUrl = ActivityCufx(activityType = ActivityType.PaymentDueSoon, accountId = "V-0003")
        logIn()
        // The account list is fetched after logIn, with a message context from ServicesProvider,
        // for the conversion to match activities to accounts by id.
        val accounts = cufx.accountsAsyncResponse(AccountMessage().apply { messageContext = ServicesProvider.createMessageContext(rig.app) }).body()!!
        val alerts = listOf(orphan, noUrl).toActionableAlertTypes(accounts, rig.app.resources)
        // Only one of the two activities becomes an alert. The one for account X-9, which no
        // fetched account matches, gives none.
        assertEquals(1, alerts.size)
        val card = card(ActionableAlertViewModel(rig.app, alerts[0]))
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.actionable_alert_button_left).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.actionable_alert_button_right).visibility)
    }

    @Test
    fun aCardGivenAnotherAlertNoLongerShowsTheFirstOnesChanges() {
        val first = ActionableAlertViewModel(rig.app, PendingAlerts(2))
        val card = card(first)
        // The card is handed a second model while the first is still live, and the title is read
        // from the second.
        card.viewModel = ActionableAlertViewModel(rig.app, Estatement(EstatementStatus.values().first()))
        val title = card.findViewById<TextView>(R.id.actionable_alert_title).text.toString()
        // A change to the first model after the swap must not reach the card, so the title keeps
        // the second model's text.
        first.alertTitleLiveData.value = "3 pending transactions"
        assertEquals(title, card.findViewById<TextView>(R.id.actionable_alert_title).text.toString())
    }
}
