/*
 * Tests BillPayRepositoryDefault and its payee use cases against an ApiRig under Robolectric.
 * Before each test, the OAuth token use case runs with the rig's client credentials and a fresh
 * grant code, so requests carry a token. After each test the rig is shut down.
 */
package com.nortaria.mobile.common.quickbillpay

import com.nortaria.api.ApiRig
import com.nortaria.api.ApiRig.Companion.CLIENT_ID
import com.nortaria.api.ApiRig.Companion.CLIENT_SECRET
import com.nortaria.api.DataResult
import com.nortaria.api.oauth.OauthGenerateTokenUseCase
import com.nortaria.api.oauth.OauthRepository
import com.nortaria.mobile.common.quickbillpay.model.BillPayRepositoryDefault
import com.nortaria.mobile.common.quickbillpay.usecase.GetBillPayeesUseCaseImpl
import com.nortaria.mobile.common.quickbillpay.usecase.GetPayeeSortUseCaseImpl
import com.nortaria.mobile.common.quickbillpay.usecase.PayeeSort
import com.nortaria.mobile.common.quickbillpay.usecase.SetPayeeSortUseCaseImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillPayTest {
    private val rig = ApiRig()
    /**
     * Both service arguments come from the same rig, which also supplies the app context.
     */
    private val repository = BillPayRepositoryDefault(rig.service(), rig.service(), rig.app)
    private val payees = GetBillPayeesUseCaseImpl(repository)

    @Before
    fun logIn() = runBlocking {
        OauthGenerateTokenUseCase(OauthRepository(rig.oauthService, rig.app))(CLIENT_ID, CLIENT_SECRET, rig.grantCode())
        // JUnit runs only void methods, and runBlocking would otherwise return the token result.
        Unit
    }

    @After
    fun tearDown() = rig.shutdown()

    @Test
    fun payeeSortIsKept() = runBlocking {
        // The sort is ALPHA_ASC before anything has been set.
        assertEquals(PayeeSort.ALPHA_ASC, GetPayeeSortUseCaseImpl(repository)())
        SetPayeeSortUseCaseImpl(repository)(PayeeSort.LAST_PAID_DESC)
        // A new repository over the same rig reads LAST_PAID_DESC, so the sort outlives the
        // repository instance that set it.
        assertEquals(PayeeSort.LAST_PAID_DESC, GetPayeeSortUseCaseImpl(BillPayRepositoryDefault(rig.service(), rig.service(), rig.app))())
    }

    @Test
    fun payeesFailWithoutToken() = runBlocking {
        // Both stored token records are deleted, so the payee request goes out with no token.
        rig.oauthStore.delete()
        rig.tokenIron.delete()
        assertTrue(payees(PayeeSort.ALPHA_ASC, "") is DataResult.Error)
        // A failed fetch leaves the payee cache unset.
        assertEquals(null, repository.payeeListCache)
    }
}
