package com.nortaria.mobile.common.content.model

import com.nortaria.api.ApiRig
import com.nortaria.api.ApiRig.Companion.CLIENT_ID
import com.nortaria.api.ApiRig.Companion.CLIENT_SECRET
import com.nortaria.api.DataResult
import com.nortaria.api.oauth.OauthGenerateTokenUseCase
import com.nortaria.api.oauth.OauthRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentRepositoryDefaultTest {
    private val rig = ApiRig()
    private val repository = ContentRepositoryDefault(rig.service())
    private val areas = arrayOf(ContentArea.HEADER_CARD to 1, ContentArea.TOP_RIBBON to 1, ContentArea.BODY_CARD to 1)

    @Before
    fun logIn() = runBlocking {
        OauthGenerateTokenUseCase(OauthRepository(rig.oauthService, rig.app))(CLIENT_ID, CLIENT_SECRET, rig.grantCode())
        Unit
    }

    @After
    fun tearDown() = rig.shutdown()

    @Test
    fun contentAreasForAPath() = runBlocking {
        val content = (repository.getContent("/accounts", areas) as DataResult.Success).data
        assertEquals(listOf(ContentArea.HEADER_CARD, ContentArea.TOP_RIBBON), content.map { it.area })
        assertTrue(content[0].payloads.single().content is ContentCardModel)
        val ribbon = content[1].payloads.single().content as TopRibbonModel
        assertEquals("Branches close early on Friday.", ribbon.text)
        val cached = repository.getContentPayloadModel("/accounts", "header_card", "card-1")
        assertEquals("card-1", (cached as DataResult.Success).data.contentUid)
    }

    @Test
    fun dismissedContentIsGoneAfterTheCacheIsCleared() = runBlocking {
        repository.getContent("/accounts", areas)
        assertTrue(repository.postInteraction("inst-2", "ribbon-1", "dismiss", "", "android") is DataResult.Success)
        assertEquals(2, (repository.getContent("/accounts", areas) as DataResult.Success).data.size)
        repository.clearCache()
        assertEquals(listOf(ContentArea.HEADER_CARD), (repository.getContent("/accounts", areas) as DataResult.Success).data.map { it.area })
    }

    @Test
    fun noAreasOrNoTokenIsAnError() = runBlocking {
        assertTrue(repository.getContent("/accounts", emptyArray()) is DataResult.Error)
        rig.oauthStore.delete()
        rig.tokenIron.delete()
        assertTrue(repository.getContent("/other", areas) is DataResult.Error)
    }
}
