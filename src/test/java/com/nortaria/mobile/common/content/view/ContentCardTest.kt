package com.nortaria.mobile.common.content.view

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.api.ApiRig
import com.nortaria.api.ApiRig.Companion.CLIENT_ID
import com.nortaria.api.ApiRig.Companion.CLIENT_SECRET
import com.nortaria.api.DataResult
import com.nortaria.api.oauth.OauthGenerateTokenUseCase
import com.nortaria.api.oauth.OauthRepository
import com.nortaria.mobile.common.content.model.ContentArea
import com.nortaria.mobile.common.content.model.ContentCardModel
import com.nortaria.mobile.common.content.model.ContentInterstitialModel
import com.nortaria.mobile.common.content.model.ContentRepositoryDefault
import com.nortaria.mobile.common.content.model.toJson
import com.nortaria.mobile.common.content.viewmodel.ContentCardViewModel
import com.nortaria.mobile.orb.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Locale
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContentCardTest {
    private val rig = ApiRig()
    private val repository = ContentRepositoryDefault(rig.service())
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Before
    fun logIn() = runBlocking {
        OauthGenerateTokenUseCase(OauthRepository(rig.oauthService, rig.app))(CLIENT_ID, CLIENT_SECRET, rig.grantCode())
        Unit
    }

    @After
    fun tearDown() = rig.shutdown()

    private fun cards(): List<ContentCardViewModel> = runBlocking {
        val areas = (repository.getContent("/snapshot", arrayOf(ContentArea.HEADER_CARD to 1, ContentArea.BODY_CARD to 1)) as DataResult.Success).data
        areas.map { ContentCardViewModel(rig.app, it.payloads[0].content as ContentCardModel, it.area) }
    }

    private fun shown(list: RecyclerView): List<ContentCard> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) as ContentCard }
    }

    private fun text(card: ContentCard, id: Int) = card.findViewById<TextView>(id)

    @Test
    fun theScreensCardsAreFetchedAndShownAndATapHandsOnTheirInterstitial() {
        val (header, body) = cards()
        val headerAdapter = ContentCardAdapter().apply { contentCardViewModel = header }
        val bodyAdapter = ContentCardAdapter().apply { contentCardViewModel = body }
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = ConcatAdapter(headerAdapter, bodyAdapter)
        }
        activity.setContentView(FrameLayout(activity).apply { addView(list) })

        val cards = shown(list)
        assertEquals(listOf("Card rewards are here", "Deposit checks from home"), cards.map { text(it, R.id.content_card_title_label).text.toString() })
        assertEquals("Cards", text(cards[0], R.id.content_card_category_label).text.toString())
        assertEquals(View.GONE, text(cards[1], R.id.content_card_category_label).visibility)

        val opened = mutableListOf<ContentInterstitialModel>()
        header.cardClickedAction.observe(activity) { opened += it }
        cards[0].performClick()
        assertEquals(listOf("Card rewards are here"), opened.map { it.headline })
        assertEquals(ContentArea.HEADER_CARD, header.cardTypeLiveData.value)
    }

    @Test
    fun aCardGoesOnceItsInterstitialIsDismissedAndOnlyThen() {
        val (header, body) = cards()
        val adapter = ContentCardAdapter().apply { contentCardViewModel = body }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)

        adapter.checkForDismissed()
        assertEquals(1, shown(list).size)
        body.contentCardModel.popover.dismissed = true
        adapter.checkForDismissed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, adapter.itemCount)
        assertEquals(false, header.dismissed)
    }

    /** The interaction and destination that InterstitialActivityViewModel posts for a button. */
    private fun post(card: ContentCardViewModel, instanceId: String, contentUid: String, kind: String) = runBlocking {
        val button = card.contentCardModel.popover.buttons!!.first { it.interaction.kind == kind }
        (repository.postInteraction(instanceId, contentUid, button.interaction.toJson(), button.destination?.toJson() ?: "", "AndroidPhone")
            as DataResult.Success).data.destinationUrl
    }

    @Test
    fun anInterstitialsButtonsReachTheBackEndAcceptLeadsOnAndDeclineRemovesTheCard() {
        val (header, body) = cards()
        assertEquals(rig.backend.baseUrl() + "mobile/remotedeposit", post(body, "inst-4", "card-3", "accept"))
        assertEquals("https://example.com/rewards", post(header, "inst-3", "card-2", "clickThrough"))
        assertEquals("", post(header, "inst-3", "card-2", "decline"))
        repository.clearCache()
        assertEquals(listOf("Deposit checks from home"), cards().map { it.cardTitleLabelLiveData.value })
    }

    @Test
    fun contentIsFoundInTheCacheByItsAreaInAnyLanguage() = runBlocking {
        repository.getContent("/accounts", arrayOf(ContentArea.TOP_RIBBON to 1))
        val locale = Locale.getDefault()
        try {
            Locale.setDefault(Locale.forLanguageTag("tr-TR"))
            val found = repository.getContentPayloadModel("/accounts", "top_ribbon", "ribbon-1")
            assertEquals("ribbon-1", (found as DataResult.Success).data.contentUid)
        } finally {
            Locale.setDefault(locale)
        }
    }
}
