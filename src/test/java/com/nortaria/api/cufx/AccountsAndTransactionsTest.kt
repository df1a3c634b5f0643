/*
 * Exercises the account, transaction, memo, check-image and settings calls of the CUFX and Orbfx
 * services through the rig, logged in before each test. Services come from rig.service in both
 * suspend and RxJava forms. The use cases wrap repositories built on those services and return
 * DataResult. The message helper builds the body the account calls take. The memo test writes
 * through one call and reads back through another, and the failure test clears both token stores
 * to make a call fail before logging in again.
 */
package com.nortaria.api.cufx

import com.nortaria.api.ApiRig
import com.nortaria.api.ApiRig.Companion.CLIENT_ID
import com.nortaria.api.ApiRig.Companion.CLIENT_SECRET
import com.nortaria.api.DataResult
import com.nortaria.api.cufx.data.v3.Accounts.AccountFilter
import com.nortaria.api.cufx.data.v3.Accounts.AccountIdList
import com.nortaria.api.cufx.data.v3.Accounts.AccountMessage
import com.nortaria.api.cufx.data.v3.Accounts.AccountType
import com.nortaria.api.cufx.data.v3.Artifact.ArtifactRepo
import com.nortaria.api.cufx.data.v3.Artifact.GetCheckImagesUseCase
import com.nortaria.api.data.Memo
import com.nortaria.api.oauth.OauthGenerateTokenUseCase
import com.nortaria.api.oauth.OauthRepository
import com.nortaria.api.orbfx.AccountListPaymentInfoAccountTypesUseCase
import com.nortaria.api.orbfx.AccountSettingsRepo
import com.nortaria.api.orbfx.GetAccountMessageUseCase
import com.nortaria.api.orbfx.RemoteDepositSettingsRepo
import com.nortaria.api.picasso.ArtifactHandler
import com.nortaria.api.orbfx.TransactionMemoEnabledUseCase
import com.nortaria.api.services.OrbfxApiService
import com.nortaria.api.services.OrbfxService
import com.nortaria.mobile.common.service.ServicesProvider
import com.squareup.picasso.Request
import android.net.Uri
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountsAndTransactionsTest {
    private val rig = ApiRig()
    private val orbfx = rig.service<OrbfxApiService>()
    private val settings = AccountSettingsRepo(orbfx)

    @Before
    fun logIn() = runBlocking {
        // A fresh grant code each time; the token use case stores the token so the OAuth
        // interceptor sends it on every later call.
        OauthGenerateTokenUseCase(OauthRepository(rig.oauthService, rig.app))(CLIENT_ID, CLIENT_SECRET, rig.grantCode())
        // Makes the block's value Unit so the method returns void, as JUnit requires of @Before
        // methods.
        Unit
    }

    @After
    fun tearDown() = rig.shutdown()

    /**
     * Request for the account calls. The message context comes from ServicesProvider and the end
     * date is now. When ids are given they narrow the list; with none, no id list is set and all
     * accounts come back.
     */
    private fun message(vararg ids: String) = AccountMessage().apply {
        messageContext = ServicesProvider.createMessageContext(rig.app)
        accountFilter = AccountFilter().apply {
            transactionEndDateTime = Date()
            if (ids.isNotEmpty()) accountIdList = AccountIdList(ids.toList())
        }
    }

    @Test
    fun accountsListAndFilterById() = runBlocking {
        val accounts = rig.service<CufxApiService>().accountsAsyncResponse(message()).body()!!
        // With no ids the back end lists all three accounts in this order; the third is the card.
        assertEquals(listOf("S-0001", "C-0002", "V-0003"), accounts.map { it.accountId })
        assertEquals(AccountType.CREDIT_CARD, accounts[2].type)
        // Same filter through the Rx service, blocking on its first emission.
        val filtered = rig.service<CufxService>().accountsRx(message("C-0002")).blockingFirst()
        assertEquals("Checking", filtered.single().accountNickName)
    }

    @Test
    fun transactionsDetailsAndMemoWrittenThenRead() = runBlocking {
        // The first page of S-0001 holds T-11 alone.
        val page = rig.service<OrbfxService>().transactionsForSnapshotRx("S-0001", 1).blockingFirst()
        assertEquals(listOf("T-11"), page.transactions.map { it.id })
        assertEquals(DataResult.Success(true), TransactionMemoEnabledUseCase(settings)())
        // Writes the memo; the details call below reads it back as the TransactionMemo field.
        orbfx.transactionMemoAsync("S-0001", "T-12", Memo("rent share"))
        val details = orbfx.transactionDetails("S-0001", "T-12")!!
        assertEquals("rent share", details.detailFields.single { it.name == "TransactionMemo" }.value)
        // The front image URL from the details feeds the check-image use case, which yields one
        // image.
        val images = GetCheckImagesUseCase(ArtifactRepo(rig.service(), rig.app))(details.checkImageDetails!!.frontUrl!!)
        assertEquals(1, (images as DataResult.Success).data.size)
    }

    @Test
    fun accountMessagesAndPaymentInfoTypes() = runBlocking {
        assertEquals(DataResult.Success(listOf("VISA")), AccountListPaymentInfoAccountTypesUseCase(settings)())
        val message = GetAccountMessageUseCase(settings)
        assertEquals(DataResult.Success("Payments post the next business day."), message("VISA"))
        // A type with no message, an empty type and null all give an empty string, not an error.
        assertEquals(DataResult.Success(""), message("SAVINGS"))
        assertEquals(DataResult.Success(""), message(""))
        assertEquals(DataResult.Success(""), message(null))
    }

    @Test
    fun settingsFailureIsReportedAndRetried() = runBlocking {
        // Clearing both the in-memory and the encrypted token leaves no token in either store, so
        // the settings call fails.
        rig.oauthStore.delete()
        rig.tokenIron.delete()
        assertTrue(settings.getMemoEnabled() is DataResult.Error)
        // Calls the @Before method again for a new grant and token; the same repository then
        // succeeds.
        logIn()
        assertEquals(DataResult.Success(true), settings.getMemoEnabled())
    }

    @Test
    fun missingCheckImageIsAnError() = runBlocking {
        // An artifact id the back end does not know yields DataResult.Error rather than a thrown
        // exception.
        val images = GetCheckImagesUseCase(ArtifactRepo(rig.service(), rig.app))("artifact://CheckImage/none")
        assertTrue(images is DataResult.Error)
    }

    @Test
    fun checkImageThroughPicassoArtifactHandler() {
        val handler = ArtifactHandler(rig.service(), rig.app)
        // The artifact URI is one canHandleRequest accepts; load, with network policy 0, gives a
        // bitmap one pixel wide.
        val request = Request.Builder(Uri.parse("artifact://CheckImage/chk-1044")).build()
        assertTrue(handler.canHandleRequest(request))
        assertEquals(1, handler.load(request, 0)!!.bitmap!!.width)
    }

    @Test
    fun remoteDepositSettings() = runBlocking {
        val result = RemoteDepositSettingsRepo(orbfx).loadSettings()
        assertTrue((result as DataResult.Success).data.remote_deposit_uses_afx)
    }
}
