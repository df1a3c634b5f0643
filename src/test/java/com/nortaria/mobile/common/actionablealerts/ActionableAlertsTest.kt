package com.nortaria.mobile.common.actionablealerts

import android.view.View
import android.widget.Button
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
import com.nortaria.mobile.common.actionablealerts.viewmodel.CreditScore
import com.nortaria.mobile.common.actionablealerts.viewmodel.Estatement
import com.nortaria.mobile.common.actionablealerts.viewmodel.EstatementStatus
import com.nortaria.mobile.common.actionablealerts.viewmodel.PaymentDueSoon
import com.nortaria.mobile.common.actionablealerts.viewmodel.PendingAlerts
import com.nortaria.mobile.common.actionablealerts.viewmodel.TrialDeposit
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

    private fun logIn() = runBlocking {
        OauthGenerateTokenUseCase(OauthRepository(rig.oauthService, rig.app))(CLIENT_ID, CLIENT_SECRET, rig.grantCode())
    }

    private fun card(viewModel: ActionableAlertViewModel) = ActionableAlertCard(activity).also {
        activity.setContentView(it)
        it.viewModel = viewModel
    }

    private fun text(card: View, id: Int) = card.findViewById<TextView>(id).text.toString()

    @Test
    fun alertsAreBuiltFromTheBackEndsActivitiesAndTheirButtonsAct() = runBlocking {
        logIn()
        val activities = ActionableAlertRepository(rig.app, cufx).getAlerts()
        val accounts = cufx.accountsAsyncResponse(AccountMessage().apply { messageContext = ServicesProvider.createMessageContext(rig.app) }).body()!!
        val payNow = "https://bank.example/mobile/sso/PayCard?account=V-0003"
        val alerts = activities.toActionableAlertTypes(accounts, rig.app.resources, mapOf("V-0003" to payNow))

        assertEquals(listOf(PaymentDueSoon::class, CreditScore::class, TrialDeposit::class, Estatement::class, PendingAlerts::class), alerts.map { it::class })
        assertEquals(PendingAlerts(2), alerts.last())
        assertEquals(Estatement(EstatementStatus.New), alerts[3])

        val clicked = mutableListOf<ActionableAlertViewModel>()
        val dueSoon = ActionableAlertViewModel(rig.app, alerts[0]).apply { setCardClickListener { clicked += it } }
        val card = card(dueSoon)
        assertTrue(text(card, R.id.actionable_alert_title).contains("412.10"))
        assertEquals("Rewards Visa", text(card, R.id.actionable_alert_account_name))
        assertEquals("*0003", text(card, R.id.actionable_alert_account_number))
        assertEquals(View.GONE, card.findViewById<View>(R.id.actionable_alert_subtitle).visibility)
        val opened = mutableListOf<String>()
        dueSoon.payNowAction.observe(activity) { opened += it }
        card.findViewById<Button>(R.id.actionable_alert_button_right).performClick()
        card.findViewById<Button>(R.id.actionable_alert_button_left).performClick()
        assertEquals(listOf(payNow), opened)
        assertEquals(listOf(dueSoon), clicked)

        val creditScore = ActionableAlertViewModel(rig.app, alerts[1]).apply { setCardClickListener { clicked += it } }
        val scoreCard = card(creditScore)
        assertEquals("-12", text(scoreCard, R.id.actionable_alert_credit_score_value))
        assertEquals(View.VISIBLE, scoreCard.findViewById<View>(R.id.actionable_alert_credit_score_arrow_icon).visibility)
        assertEquals(View.GONE, scoreCard.findViewById<View>(R.id.actionable_alert_button_right).visibility)
        scoreCard.performClick()
        assertEquals(listOf(dueSoon, creditScore), clicked)
    }

    @Test
    fun withoutASessionThereAreNoAlertsAndActivitiesOfUnknownAccountsGiveNone() = runBlocking {
        assertEquals(emptyList<ActivityCufx>(), ActionableAlertRepository(rig.app, cufx).getAlerts())
        val orphan = ActivityCufx(activityType = ActivityType.PaymentOverdue, accountId = "X-9")
        val noUrl = ActivityCufx(activityType = ActivityType.PaymentDueSoon, accountId = "V-0003")
        logIn()
        val accounts = cufx.accountsAsyncResponse(AccountMessage().apply { messageContext = ServicesProvider.createMessageContext(rig.app) }).body()!!
        val alerts = listOf(orphan, noUrl).toActionableAlertTypes(accounts, rig.app.resources)
        assertEquals(1, alerts.size)
        val card = card(ActionableAlertViewModel(rig.app, alerts[0]))
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.actionable_alert_button_left).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.actionable_alert_button_right).visibility)
    }
}
